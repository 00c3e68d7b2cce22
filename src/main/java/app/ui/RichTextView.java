/*
 * Renders a form item's content in a TextView, either as HTML markup or as escaped plain text, and
 * can turn short bracketed face tokens into images. setContent is the entry point. Markup goes
 * through Html.fromHtml with the inner image getter and the strikethrough tag handler, while plain
 * text can get animated GIF spans instead. Afterwards each URL span is swapped for a clickable
 * span that opens a browser or runs script through the page callback. The htmlEnabled, maxLines
 * and copyable settings arrive as strings, and the setters dereference textView, so createView
 * must have run before them or setContent.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Browser;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils.TruncateAt;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppRequestHelper;
import app.util.ErrorDialogs;
import app.util.FileDownloader;
import app.util.LogUtil;
import app.util.UiUtils;
import app.util.ViewStyler;
import files.FileNameUtils;
import app.crash.WrappedException;
import util.StringUtils;
import util.TextEscaper;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.view.GifImageSpan;
import cn.fingersoft.liuan.liuan0001.R;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

import pl.droidsonroids.gif.GifDrawable;

public class RichTextView extends BaseFormItem {

    private TextView textView;
    /**
     * Written by the image getter on each call: reset to null first, then set when a picture could
     * be decoded.
     */
    private BitmapDrawable drawable;
    private boolean htmlEnabled;
    /**
     * Integer.MAX_VALUE means no limit has been applied yet; setMaxLines replaces it only with a
     * positive parsed count.
     */
    private int maxLines = Integer.MAX_VALUE;
    /**
     * Holds the last bitmap decoded for an http image source; local sources use a separate local
     * variable.
     */
    private Bitmap bitmap;
    private boolean copyable = false;

    @Override
    public void jsConstructor() {
        super.jsConstructor();
        init();
    }

    private void init() {
    }

    @Override
    protected View createView() {
        // The container and the text view both wrap their content, so the item sizes to its text
        // rather than stretching across its parent.
        container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.LEFT);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16f);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        
        return textView;
    }

    public String getText() {
        return String.valueOf(textView.getText());
    }

    /**
     * Null or empty content is set unchanged and skips link processing. Content that looks like
     * markup is parsed as HTML; anything else is escaped and shown as spannable text. Either way
     * the result is then passed through applyUrlSpans.
     */
    public void setContent(String content) {
        if (StringUtils.isNotEmpty(content)) {
            if (UiUtils.containsSelfClosingOrEndTag(content)) {
                if (htmlEnabled) {
                    // Face tokens become img tags before parsing, so the image getter resolves
                    // them along with any other img sources.
                    String html = replaceFaces(content);
                    textView.setText(Html.fromHtml(html, imageGetter, tagHandler));
                } else {
                    textView.setText(Html.fromHtml(content, imageGetter, tagHandler));
                }
                // A movement method is needed for link spans to receive taps; setting the view
                // non-focusable afterwards keeps it out of focus navigation.
                if (hasAnchor(content)) {
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setFocusable(false);
                }
            } else {
                String text = TextEscaper.escape(content);

                if (htmlEnabled) {
                    // On this path faces become GIF spans placed directly on the escaped text,
                    // because no HTML parsing happens here.
                    CharSequence faced = replaceFacesWithGifs(text);
                    textView.setText(faced, TextView.BufferType.SPANNABLE);
                } else {
                    textView.setText(text, TextView.BufferType.SPANNABLE);
                }
            }

            applyUrlSpans();
        } else {
            textView.setText(content);
        }
    }

    /** Opens its URL in a browser, or runs it as script when it starts with "javascript". */
    private class LinkSpan extends ClickableSpan {

        private String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View arg0) {
            if (StringUtils.isNotEmpty(url)) {
                // The prefix test uses the trimmed value but the substring is cut from the
                // untrimmed url, dropping its first 11 characters, so "javascript:doIt()" leaves
                // "doIt()" to be evaluated.
                String mUrl = url.trim();
                Log.i("mUrl", url);
                if (mUrl.startsWith("javascript")) {
                    mUrl = url.substring(11, url.length());
                    try {
                        page.getPageCallback().evaluateString(RichTextView.this, mUrl, "javascript", 0, null);
                    } catch (Exception e) {
                        // A script failure is reported in an error dialog for the page rather than
                        // thrown out of the click handler.
                        ErrorDialogs.showJsError(page, e);
                    }
                } else {
                    String url2 = url;
                    Uri uri = Uri.parse(url2);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Passing the package name as the application id lets a browser reuse a single
                    // window for links opened from this app.
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context
                            .getPackageName());
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Only Spannable text is processed; other text stays unchanged. Each URL span with a non-empty
     * URL is replaced by a LinkSpan covering the same characters; spans with an empty URL stay as
     * they are.
     */
    private void applyUrlSpans() {
        CharSequence cs = textView.getText();
        if (cs instanceof Spannable) {
            int length = cs.length();
            Spannable spannable = (Spannable) textView.getText();
            URLSpan[] spans = spannable.getSpans(0, length, URLSpan.class);
            // The builder copy keeps the same span objects, so the start and end of each URLSpan
            // found on the view's text can be looked up in it.
            SpannableStringBuilder sb = new SpannableStringBuilder(cs);
            for (URLSpan span : spans) {
                LinkSpan l = new LinkSpan(span.getURL());
                if (StringUtils.isNotEmpty(span.getURL())) {
                    int start = sb.getSpanStart(span);
                    int end = sb.getSpanEnd(span);
                    CharSequence subSequence = sb.subSequence(start, end);
                    SpannableStringBuilder subSb = new SpannableStringBuilder(
                            subSequence);
                    // Clearing the copy's spans drops every span inside the link range, such as a
                    // strikethrough or image, leaving only the new LinkSpan there.
                    subSb.clearSpans();
                    subSb.setSpan(l, 0, subSb.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    sb.removeSpan(span);
                    // Deleting and re-inserting text of equal length keeps every later span's
                    // offsets valid while the loop continues.
                    sb.delete(start, end);
                    sb.insert(start, subSb);
                }
            }
            textView.setText(sb);
        }
    }

    /**
     * Case-insensitive and DOTALL so link text may span lines; "<A href='x'>go</a >" matches,
     * including the space before the closing bracket.
     */
    final static private Pattern anchorPattern = Pattern.compile(
            "<a[^>]*>.*?<\\/a\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private boolean hasAnchor(String content) {
        Matcher matcher = anchorPattern.matcher(content);
        return matcher.find();
    }

    /**
     * For http sources the cache path is the cache directory, then the last segment of the
     * source's parent path, then its file name. A cached file is decoded first and only a failed
     * decode triggers a download into that path. Other non-empty sources are read from the app
     * directory, falling back to a bundled drawable.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            drawable = null;
            // Download or decode failures leave drawable null, since it was reset at the start of
            // this call.
            if (source.startsWith("http")) {
                String fileName = FileNameUtils.getParentPath(source);
                String[] strarrary = fileName.split("\\/");
                String name = "";
                if (strarrary.length >= 1) {
                    name = strarrary[strarrary.length - 1];
                }
                String extName = FileNameUtils.getFileName(source);
                String filePath = AppRequestHelper.getCacheDir(context) + name
                        + "/" + extName;
                bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap != null) {
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap
                            .getHeight());
                } else {
                    try {
                        if (FileDownloader.download(context,
                                source, filePath) != null) {
                            try {
                                bitmap = BitmapFactory.decodeFile(filePath);
                                drawable = new BitmapDrawable(context.getResources(), bitmap);
                                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (WrappedException e) {
                        LogUtil.logException(this, e);
                    }
                }
            } else if (StringUtils.isNotEmpty(source)) {
                String filePath = AppRequestHelper.getAppDir(context) + source;
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null) {
                    // Removes everything from the first dot through the following non-space
                    // characters, so "smile.gif" becomes the resource name "smile".
                    String key = source.replaceAll("\\.\\S+", "");
                    int id = context.getResources().getIdentifier(key,
                            "drawable", context.getPackageName());
                    if (id != 0) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(),
                                        id);
                    }
                }
                 // When neither the file nor a resource decodes, bitmap is null here, and the
                 // exception from reading its size is caught, so the drawable is returned without
                 // bounds set from the image.
                 drawable = new BitmapDrawable(context.getResources(),
                 bitmap);
                try {
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (drawable != null) {
                drawable.setAntiAlias(true);
            }
            return drawable;
        }
    };

    /**
     * Only the "s" tag is handled. startIndex is a single field shared across calls, so it holds
     * the position of the most recent opening tag. For "a<s>bc</s>" the opening tag records 1, and
     * the closing tag replaces output 1 to 3, "bc", with a copy that has a strikethrough span.
     */
    final Html.TagHandler tagHandler = new Html.TagHandler() {
        int startIndex = 0;

        @Override
        public void handleTag(boolean opening, String tag, Editable output,
                XMLReader xmlReader) {
            if ("s".equals(tag)) {
                if (opening) {
                    startIndex = output.length();
                } else {
                    int endIndex = output.length();
                    String content = output.subSequence(startIndex, endIndex)
                            .toString();
                    SpannableString spanString = new SpannableString(content);
                    spanString.setSpan(new StrikethroughSpan(), 0, content
                            .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.replace(startIndex, endIndex, spanString);
                }
            }
            System.out.println("opening:" + opening + ",tag:" + tag
                    + ",output:" + output);
        }
    };
    /**
     * Matches the shortest bracketed run without whitespace, such as "[smile]"; group 0 includes
     * the brackets, and the face map is looked up with them.
     */
    static public final Pattern facePattern = Pattern.compile("\\[(\\S+?)\\]");

    private String replaceFaces(String content) {
        MSMApplication app = (MSMApplication) context.getApplicationContext();

        if (content.startsWith("[") && content.endsWith("]")) {
            String padded = content + " ";
        }

        Matcher matcher = facePattern.matcher(content);
        while (matcher.find()) {
            String key = matcher.group(0);
            int start = matcher.start();
            int end = matcher.end();
            // The whole token, brackets included, must be under 8 characters: "[smile]" has 7 and
            // is replaced, "[laughing]" has 10 and is kept as text.
            if (end - start < 8 && app.getFaceMap().containsKey(key)) {
                String showValue = (String) app.getFaceMap().get(key);
                StringBuffer sb = new StringBuffer(content);
                sb.replace(start, end, "<img src=" + showValue + "/>");
                content = sb.toString();
                // The string changed length, so the matcher restarts from the beginning on the new
                // content. Tokens already replaced are gone, and unknown tokens are simply scanned
                // again.
                matcher = facePattern.matcher(content);
            }
        }
        return content;
    }

    private CharSequence replaceFacesWithGifs(String content) {
        MSMApplication app = (MSMApplication) context.getApplicationContext();

        if (content.startsWith("[") && content.endsWith("]")) {
            // Content that is exactly bracketed, such as "[smile]", gets a trailing space, so it
            // becomes "[smile] " and the text then extends past the span.
            content = content + " ";
        }

        SpannableString spanContent = SpannableString.valueOf(content);
        Matcher matcher = facePattern.matcher(spanContent);

        while (matcher.find()) {
            String key = matcher.group(0);
            int start = matcher.start();
            int end = matcher.end();
            // Unlike replaceFaces, spans are set on the same string without changing its text, so
            // match offsets stay valid and the matcher carries on without restarting.
            if (end - start < 8 && app.getFaceMap().containsKey(key)) {
                String showValue = (String) app.getFaceMap().get(key);
                String filePath = AppRequestHelper.getAppDir(context)+ showValue;
                GifDrawable gifDrawable = null;
                try {
                    gifDrawable = new GifDrawable(filePath);
                } catch (IOException e) {
                    // Fall back to a bundled drawable of the same name
                    String resourceName = showValue.replaceAll("\\.\\S+", "");
                    int id = context.getResources().getIdentifier(resourceName,
                            "drawable", context.getPackageName());

                    if (id != 0) {
                        try {
                            gifDrawable = new GifDrawable(context.getResources(), id);
                        } catch (Resources.NotFoundException e1) {
                            e1.printStackTrace();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    e.printStackTrace();
                }
                if (gifDrawable == null) {
                    continue;
                }
                // The GIF is sized as a square whose side is the current text size in pixels, so a
                // 48px font gives 48 by 48 bounds.
                gifDrawable.setBounds(0, 0, (int) textView.getTextSize(),
                        (int) textView.getTextSize());
                GifImageSpan span = new GifImageSpan(gifDrawable);
                spanContent.setSpan(span, start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanContent;
    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * The value is parsed through Double and truncated, so "3.7" gives 3 lines. Unparseable, zero
     * or negative values leave the current setting untouched. A count of 1 uses single-line mode,
     * and any positive limit ellipsizes at the end.
     */
    public void setMaxLines(String maxLines) {
        if (!StringUtils.isEmpty(maxLines)) {
            int lineCount = 0;
            try {
                lineCount = Double.valueOf(maxLines).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (lineCount > 0) {
                if (lineCount == 1) {
                    textView.setSingleLine();
                } else {
                    textView.setMaxLines(lineCount);
                }
                textView.setEllipsize(TruncateAt.END);
                this.maxLines = lineCount;
            }
        }
    }

    @Override
    protected void applyLabelStyle(StyleMap style) {
        ViewStyler.applyTextStyle(textView, style);
        ViewStyler.applyTextAlign(textView, style);
        ViewStyler.applyViewStyle((View) textView, style);
    }

    public boolean getHtmlEnabled() {
        return htmlEnabled;
    }

    /**
     * parseBoolean yields true only for "true" in any case, and false for any other text. Null or
     * empty input keeps the previous value.
     */
    public void setHtmlEnabled(String htmlEnabled) {
        if (StringUtils.isNotEmpty(htmlEnabled)) {
            try {
                this.htmlEnabled = Boolean.parseBoolean(htmlEnabled);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isCopyable() {
        return copyable;
    }

    /**
     * Parsed like setHtmlEnabled. When true, a long press greys the text and offers a single-item
     * dialog that copies the full text to the clipboard. Choosing the item or cancelling restores
     * a transparent background. A later call with false leaves an earlier listener in place.
     */
    public void setCopyable(String copyable) {
        if (StringUtils.isNotEmpty(copyable)) {
            try {
                this.copyable = Boolean.parseBoolean(copyable);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (this.copyable) {
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    textView.setBackgroundColor(Color.GRAY);
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            new ContextThemeWrapper(context,
                                            R.style.AlertDialogCustom));
                    final String[] items = new String[] { "复制" };
                    alert.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ClipboardManager cmb = (ClipboardManager) context
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(textView.getText().toString());
                            textView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    });
                    alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            textView.setBackgroundColor(Color.TRANSPARENT);
                        }
                    });
                    alert.show();
                    return true;
                }
            });
        }
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Replaces the view used by every other method, but does not re-apply content, line limits or
     * listeners already set on the previous view.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

}
