/*
 * Upload field whose edit text shows a file name while uploadedValue keeps the full value for
 * submission. A tap (unless read-only) takes one of three paths. With attachments, it registers
 * itself with the page through a ResultHolder and shows a single-choice list whose items run the
 * attachment's url as script. With no attachments and no clickHandler, it registers the same way
 * and runs browseScript, which calls $page.browse and stores the returned path in value. Otherwise
 * it runs clickHandler as a script string or a Function. Script errors on every path go to
 * ErrorDialogs.showJsError.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import files.FileNameUtils;
import org.mozilla.javascript.Function;
import util.StringUtils;
import app.util.ErrorDialogs;

public class FileUploadWidget extends TextInputWidget {
	private String uploadedValue;

	/**
	 * Evaluated with this widget as scope, so this.value in the completion callback refers to this
	 * field.
	 */
	private final String browseScript = "$page.browse({complete: function(path){this.value = path;}});";

	private List<Attachment> attachments = new ArrayList<Attachment>();

	private CharSequence[] itemLabels;

	/**
	 * Maps attachment name to url; it is filled each time the chooser opens and never cleared, so
	 * two attachments with the same name share the later url.
	 */
	private Map<String, String> attachmentUrls = new HashMap<String, String>();

	public class Attachment {
		private String name;
		private String url;

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		bindBrowse(page);
	}

	private void bindBrowse(final Page page) {
		getEditText().setFocusable(false);
		getEditText().setCursorVisible(false);
		// Also not focusable in touch mode, so a tap reaches the click listener instead of giving
		// the field focus.
		getEditText().setFocusableInTouchMode(false);
		getEditText().setClickable(true);
		getEditText().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isReadOnly()) {
					if (FileUploadWidget.this.getAttachments().size() > 0) {
						// The widget is registered with the page through the holder before the
						// chooser is shown.
						Page.ResultHolder holder = page.new ResultHolder();
						holder.setUploadWidget(FileUploadWidget.this);
						page.setTabHolder(holder);
						showAttachmentChooser();
					} else {
						if (FileUploadWidget.this.clickHandler == null) {
							Page.ResultHolder holder = page.new ResultHolder();
							holder.setUploadWidget(FileUploadWidget.this);
							page.setTabHolder(holder);
							try {
								callback
										.evaluateString(
												FileUploadWidget.this,
												browseScript,
												"BROWSE_SCRIPT", 0, null);
							} catch (Exception e) {
								ErrorDialogs.showJsError(page, e);
							}
						} else {
							try {
								if (clickHandler instanceof String) {
									callback.evaluateString(FileUploadWidget.this,
											(String) clickHandler, "onclick", 0,
											null);
								} else if (clickHandler instanceof Function) {
									((Function) clickHandler).call(
											callback, page,
											FileUploadWidget.this, new Object[0]);
								}
							} catch (Exception e) {
								ErrorDialogs.showJsError(page, e);
							}
						}
					}
				}
			}
		});
	}

	private void showAttachmentChooser() {
		List<Attachment> attachments = getAttachments();
		itemLabels = new CharSequence[attachments.size()];
		for (int i = 0; i < attachments.size(); i++) {
			Attachment attachment = attachments.get(i);
			// An attachment without a name leaves a null label at its index and gets no url entry.
			if (attachment.getName() != null) {
				itemLabels[i] = attachment.getName();
				attachmentUrls.put(attachment.getName(), attachment.getUrl());
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle("上传附件");
		// -1 starts the list with no item selected.
		builder.setSingleChoiceItems(itemLabels, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						if (item < itemLabels.length) {
							// The stored url is evaluated as script source, not fetched; a missing
							// entry does nothing and the dialog still closes.
							String url = attachmentUrls.get(itemLabels[item]);
							if (url != null) {
								try {
									callback.evaluateString(
											FileUploadWidget.this, url,
											"onclick", 0, null);
								} catch (Exception e) {
									ErrorDialogs.showJsError(page, e);
								}
							}
						}
						dialog.dismiss();
					}
				});

		builder.show();
	}

	@Override
	public View getView() {
		// The placeholder text is used only when there is neither a hint nor an uploaded value.
		if (StringUtils.isEmpty(hint) && StringUtils.isEmpty(uploadedValue)) {
			getEditText().setText("上传附件...");
		}
		return super.getView();
	}

	@Override
	public void setStringValue(String value) {
		// The field shows only the FileNameUtils.getFileName form, while the full value is kept
		// for buildNameValuePair.
		getEditText().setText(FileNameUtils.getFileName(value));
		this.uploadedValue = value;
	}

	@Override
	public NameValuePair buildNameValuePair() {
		// Returns null when there is no source name or nothing has been uploaded, so the field is
		// left out of the submission.
		if (StringUtils.isEmpty(getSource()) || StringUtils.isEmpty(uploadedValue)) {
			return null;
		}

		return new BasicNameValuePair(getSource(), this.uploadedValue);
	}

	public void addAttachment(Attachment attachment) {
		this.attachments.add(attachment);
	}

	public List<Attachment> getAttachments() {
		// Returns the live list, so callers' changes affect the next chooser.
		return this.attachments;
	}

}
