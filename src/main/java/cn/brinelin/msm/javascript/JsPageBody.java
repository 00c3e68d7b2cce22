/*
 * Exposes a script-visible Page object to Rhino JavaScript and turns calls from page scripts into
 * actions on the current Page and its Activity. These actions cover navigation, notifications,
 * upload records, pickers, timers, an image gallery, a title-bar navigation menu and popup pages
 * built from XML. The static jsFunction_ methods use Rhino's (Context, Scriptable self, args,
 * function) form and get the Page back from self through JsUtils.asPage. The instance methods use
 * the inherited page field instead. The number and runtime type of the arguments pick the branch,
 * and many argument shapes that match no branch do nothing. XML for notifications and popups is
 * read from the app directory first and then from the bundled "xml" assets folder.
 */
package cn.brinelin.msm.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.brinelin.msm.android.GalleryActivity;
import cn.brinelin.msm.android.HtmlView;
import cn.brinelin.msm.android.NotificationActivity;
import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.TabView;
import cn.brinelin.msm.application.FileDownloadTab;
import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.UploadDAO;
import cn.brinelin.msm.application.UploadInfo;
import cn.brinelin.msm.application.UploadManager;
import cn.brinelin.msm.application.UploadObservable;
import cn.brinelin.msm.filebrowser.MainLayout;

import stream.StreamUtils;

import util.StringUtils;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.crash.WrappedException;

import app.ui.AppConfig;
import app.ui.Menu2;
import app.ui.NavMenu;
import app.ui.Page;
import app.ui.WebPageBridge;
import app.ui.PopupContainer;
import app.ui.TitleBar;

import app.bridge.PhonePlugin;

import app.builder.PopPageMenuBuilder;

import app.util.AppRequestHelper;
import app.util.DateFormatter;
import app.util.ErrorDialogs;
import app.util.FileDownloader;
import app.util.JsUtils;
import app.util.XmlParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

public class JsPageBody extends WebPageBridge
{
  static int  index   = 0;
  /**
   * Incremented once for each single-argument showNotification call and shown as the
   * notification's number. Because it is static, it keeps counting across every page for the life
   * of the process, and nothing in this class resets it.
   */
  public static int notificationCount = 0;

  @Override
  public String getClassName()
  {
    // Scripts see this host object under the name returned here, so they call Page.open(...),
    // Page.close(...) and so on.
    return "Page";
  }

  @Override
  public void jsConstructor()
  {
    super.jsConstructor();
  }

  /**
   * Rhino turns jsGet_/jsSet_ pairs into script properties, so scripts read Page.url and assign
   * Page.screen or Page.orientation directly.
   */
  public String jsGet_url()
  {
    return page.getCurrentUrl();
  }

  public String jsGet_xml()
  {
    return page.getCurrentXml();
  }

  public String jsGet_screen()
  {
    return getWindowMode();
  }

  public void jsSet_screen(Object value)
  {
    // String.valueOf turns any script value into text, so assigning null or undefined passes the
    // literal text "null" or "undefined" to the window-mode setter.
    setWindowMode(String.valueOf(value));
  }

  public String jsGet_orientation()
  {
    return getOrientationMode();
  }

  public void jsSet_orientation(Object value)
  {
    setOrientationMode(String.valueOf(value));
  }

  /**
   * One argument reloads the given url and keeps the result. Two arguments take a path plus either
   * an options object, which is passed on as a map, or a bare target string. Any other argument
   * count, or a second argument of another type, opens nothing.
   */
  public static void jsFunction_open(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);
    if (args.length == 1)
    {
      String url = String.valueOf(args[0]);
      page.loadPageKeepResult(url);
    }
    else if (args.length == 2)
    {
      String path = String.valueOf(args[0]);
      if (args[1] instanceof NativeObject)
      {
        Map params = (Map) args[1];
        page.openWithTarget(path, params);
      }
      else if (args[1] instanceof String)
      {
        // Wraps a bare target string in a new object, so open(p, 'x') reaches openWithTarget in
        // the same map shape as open(p, {target: 'x'}).
        NativeObject jo = new NativeObject();
        jo.put("target", jo, args[1]);
        Map params = (Map) jo;
        page.openWithTarget(path, params);
      }
    }
  }
  
  /**
   * With no arguments this calls closePages(0). A single string returns to the page with that
   * path, and a single number closes that many pages. Two arguments take a count plus a callback
   * path.
   */
  public static void jsFunction_close(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);
    
    if (args.length == 0)
    {
       page.closePages( 0 );
    }
    else if (args.length == 1)
    {
       if( args[ 0 ] instanceof String )
       {
        page.returnToPage( String.valueOf( args[ 0 ] ) );
       }
       else
      {
        // Rhino passes script numbers as Double, which is why this cast is used. Any non-string,
        // non-number argument fails this cast. intValue truncates the value, so close(2.7) closes
        // 2 pages.
        Double index = (Double)args[ 0 ];
        page.closePages( index.intValue() );
      }
    }
    else if (args.length == 2)
    {
      Double index = (Double) args[0];
      String path = String.valueOf(args[1]);
      page.closePagesWithCallback(index.intValue(), path);
    }
  }

  public void jsFunction_refresh()
  {
    page.reload();
  }

  public void jsFunction_closeOthers()
  {
    page.finishAllButFirst();
  }

  /**
   * Any single argument, whatever its value, sends the whole task to the back without finishing
   * it. Zero or two or more arguments run the page's normal back-press handling instead.
   */
  public static void jsFunction_inBackground(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);
    
    if( args.length == 1 )
    {
      Activity activity = page.getActivity();
      activity.moveTaskToBack( true );
    }
    else
    {
      page.handleBackPress();
    }
  }

  public static void jsFunction_home(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);
    // With no arguments the page goes back with the home flag off and no target. A Boolean sets
    // the home flag, and a String names the page to go back to with the flag off. An argument of
    // any other type does nothing.
    if (args.length == 0)
    {
      page.goBack( false, null );
    }
    else if (args.length == 1)
    {
      if( args[ 0 ] instanceof Boolean )
      {
        Boolean bHome = (Boolean)args[ 0 ];
        page.goBack( bHome, null );
      }
      else if( args[ 0 ] instanceof String )
      {
        String pagePath = (String)args[ 0 ];
        page.goBack( false, pagePath );
      }
    }
  }

  /**
   * Expects one object with tickerText, contentTitle, contentText and url. It builds a
   * Notification with lights, sound, vibration and auto-cancel, then rebuilds it through
   * Notification.Builder.recoverBuilder to add the title, text and tap intent. Every call posts
   * with id 0, so each new notification replaces the last one while number shows the running
   * count.
   */
  public static void jsFunction_showNotification(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);
    final android.content.Context context = page.getContext();
    if (args.length == 1)
    {
        notificationCount++;
        
        NativeObject obj = (NativeObject)args[0];
        String tickerText = JsUtils.getString(obj, "tickerText");
        String contentTitle = JsUtils.getString(obj, "contentTitle");
        String contentText = JsUtils.getString(obj, "contentText");
        Notification notification = new Notification();
        notification.icon = cn.fingersoft.liuan.liuan0001.R.drawable.icon;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.when = System.currentTimeMillis();
        notification.tickerText = tickerText;
        notification.number = notificationCount;
        
        String url = JsUtils.getString(obj, "url");
        Log.i("url",url);
        
        // The query part of the url is stored on the page before the tap intent is built.
        page.setQueryParams(url);
        if(!url.startsWith("file://") && !AppConfig.enableCache){
          Intent notificationIntent = new Intent(context, NotificationActivity.class);
          notificationIntent.putExtra("url", url);
          // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
          // extras with those of the latest call. This matches the single notification id used
          // below.
          PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
          notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
          NotificationManager mNM = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
          mNM.notify(0, notification);
        }else{
          String xml = readXmlSource(url,context);
          Log.i("xml",String.valueOf(xml));
          Intent notificationIntent = new Intent();
          // The checks run in this order, and both tab and image pages go to PageView while HTML
          // pages go to HtmlView. readXmlSource may return null here, and that null is what
          // reaches these checks and the "xml" extra.
          if(Page.isTabPage(xml))
            notificationIntent.setClass(context, PageView.class);
          else if(Page.isImagePage(xml))
            notificationIntent.setClass(context, PageView.class);
          else if(Page.isHtmlPage(xml))
            notificationIntent.setClass(context, HtmlView.class);
          
          notificationIntent.putExtra("xml", xml);
          notificationIntent.putExtra("url", url);
          PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
          notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
          NotificationManager mNM = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
          mNM.notify(0, notification);
        }
    }
  }

  private static String readXmlSource( String path, android.content.Context context )
  {
    if( StringUtils.isNotBlank( path ) )
    {
      
      String tmp = path;
      if(tmp.contains("?")){
        // "[?]" is a character class, so the literal question mark is split on without escaping.
        // Only the text before the first '?' is kept as the path.
        String[] split = tmp.split("[?]");
        if(split.length==1)
          tmp = split[0];
        else
        {
          tmp = split[0];
          String paramStr = split[1];
        }
      }
      
      InputStream in = null;
      AssetManager assets = null;
      String assetsXmlDir = "xml";
      
      String readPageText = null;
      
      try
      {
        // exception if it's url no such file or directory
        String appPath = AppRequestHelper.getAppDir( context ) + tmp.replace( "file://", "");
        in = new FileInputStream( appPath );
        readPageText = StreamUtils.readString( in );
        
        return readPageText;
      }
      catch( Exception e )
      {
        // Any failure reading the app-directory file, including a missing file, falls through to
        // the assets lookup rather than returning.
        e.printStackTrace();
        try
        {
          assets = context.getAssets();
          String assetsPath = assetsXmlDir + "/" + tmp.replace( "file://", "" );
          in = assets.open( assetsPath );
          readPageText = StreamUtils.readString( in );
          return readPageText;
        }
        catch( Exception ee )
        {
            ee.printStackTrace();
        }
      }
    }
    
    return null;
  }

  public void jsFunction_logout(Object name)
  {
    // A missing or non-string argument passes null to logout.
    page.logout(name instanceof String ? (String) name : null);
  }

  public void jsFunction_source()
  {
    page.showSource();
  }

  public static void jsFunction_attachment(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);
    if( args.length == 1 )
    {
      // Page.attachment( { root : 'sdcard' } )
      if( args[ 0 ] instanceof NativeObject )
      {
        NativeObject options = (NativeObject)args[ 0 ];
        String root = JsUtils.getString( options, "root" );
        // Only root "sdcard", matched case-insensitively, opens the browser at the sdcard root.
        // Any other single argument opens nothing. Any other argument count opens the attachments.
        if( "sdcard".equalsIgnoreCase( root ) )
        {
          page.openFileDownload( true );
        }
      }
    }
    else
    {
      page.openFileDownload( false );
    }
  }
  
  public void jsFunction_clearAttachments()
  {
    page.clearUploadDir();
  }
  
  // 查看上传文件管理
  public static void jsFunction_uploadManager(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    // Opens FileDownloadTab with an "uploadManager" marker. One argument is read as a range
    // "start~end", and a value with no '~' is used as both start and end. "a~" also gives "a" for
    // both, because split drops trailing empty parts. "~b" gives an empty start, and text with two
    // '~' gives three parts, so both values stay null.
    int _argsLength = args.length;
    Page page = JsUtils.asPage(self);
    final Activity activity = page.getActivity();
    Intent intent = new Intent();
    intent.setClass(activity, FileDownloadTab.class);
    Bundle bundle = new Bundle();
    bundle.putString("uploadManager", "uploadManager");
    if (_argsLength == 1)
    {
      String str = String.valueOf(args[0]).trim();
      String[] times = str.split("[~]");
      String startTime = null;
      String endTime = null;
      if (times.length == 1)
      {
        startTime = times[0];
        endTime = times[0];// 如果只传一个参数，开始时间和结束时间就都取同一个值
      }
      else if (times.length == 2)
      {
        startTime = times[0];
        endTime = times[1];
      }
      bundle.putString("startTime", startTime);
      bundle.putString("endTime", endTime);
    }
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }
  
  // 将发生过上传的记录保存到数据库中
  public static void jsFunction_saveUploadInfo(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    int _argsLength = args.length;
    if (_argsLength == 1)
    {
      Page page = JsUtils.asPage(self);
      final Activity activity = page.getActivity();
      final UploadDAO uploadDAO = new UploadDAO(activity);
      NativeObject jo = (NativeObject)args[0];
      String path = JsUtils.getString(jo, "path");
      String url = JsUtils.getString(jo, "url");
      long length = 0;
      try
      {
        // Any exception while measuring leaves length at 0, which sends the call to the "file not
        // found" branch below.
        length = getFileLength(new File(path));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      if (length == 0)
      {
        Toast.makeText(activity.getApplicationContext(), "文件不存在", Toast.LENGTH_SHORT).show();
      }
      else
      {
        String time = DateFormatter.format(new Date());
        uploadDAO.insert(new UploadInfo(0, url, 0, length, 0, 0, path, time));
      }
    }
  }
  
  /**
   * Measures the size with available() on a newly opened stream. If the file does not exist, it
   * creates an empty file at that path and returns 0.
   */
  private static long getFileLength(File file) throws Exception
  {
    long size = 0;
    if (file.exists())
    {
      FileInputStream fis = null;
      fis = new FileInputStream(file);
      size = fis.available();
    }
    else
    {
      file.createNewFile();
      System.out.println("文件不存在");
    }
    return size;
  }
  
  // 查看上传失败的文件数
  public static int jsFunction_uploadFailCount(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);
    final Activity activity = page.getActivity();
    List<UploadManager.UploadParameter> parameterList = ((MSMApplication)activity.getApplication()).getUploadManager().getUploadParameters();
    int failCount = 0;
    UploadDAO dao = new UploadDAO(activity);
    if (parameterList.size() < 1)
    {
      failCount = dao.getUploadInfos().size();
    }
    else
    {
      for (UploadManager.UploadParameter p : parameterList)
      {
        if (p.getStatus() == UploadObservable.Status.FAILURE)
        {
          failCount++;
        }
      }
    }
    return failCount;
  }

  public void jsFunction_setting()
  {
    page.openSettings();
  }

  public void jsFunction_about()
  {
    page.openAbout();
  }

  public void jsFunction_guide()
  {
    page.openGuide();
  }

  /**
   * No arguments creates a Waiting element with a null message, and one argument uses its string
   * form. Any other argument count returns null to the script.
   */
  public static JsWaiting jsFunction_waiting(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    JsWaiting waiting = null;
    Page page = JsUtils.asPage(self);
    if (args.length == 0)
    {
      waiting = (JsWaiting) JsUtils.createElementWithArgs(page, "Waiting", new Object[] { null }, JsWaiting.class);
    }
    else if (args.length == 1)
    {
      waiting = (JsWaiting) JsUtils.createElementWithArgs(page, "Waiting", new Object[] { String.valueOf(args[0]) }, JsWaiting.class);
    }
    return waiting;
  }

  /**
   * Creates the menu only on first access and stores it on the page, so later reads of Page.menu
   * return the same object.
   */
  public Menu2 jsGet_menu()
  {
    Menu2 menu = page.getTabConfig();
    if (menu == null)
    {
      menu = (Menu2) JsUtils.createElement(page, "Menu", JsMenu.class);
      page.setTabConfig(menu);
    }
    return menu;
  }

  public void jsFunction_updateMenu()
  {
    // Only PageView and TabView activities have a menu refresh. Any other activity type makes this
    // call a no-op.
    Activity activity = page.getActivity();
    if (activity instanceof PageView)
      ((PageView) activity).updateMenuConfig();
    else if (activity instanceof TabView)
      ((TabView) activity).refreshMenu();
  }

  /**
   * Splits the page sign on '&' into a script array, so "a=1&b=2" becomes ["a=1", "b=2"]. A blank
   * sign returns null rather than an empty array.
   */
  public NativeArray jsFunction_parameters()
  {
    NativeArray jsArray = null;
    String pageSign = page.getPageSign();
    if (StringUtils.isNotBlank(pageSign))
    {
      String[] params = pageSign.split("[&]");
      jsArray = new NativeArray(params);
    }
    return jsArray;
  }

  public static void jsFunction_datePicker(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);    
    // Only a single options object opens the dialog. Any other argument shape is ignored.
    if (args.length == 1 && args[0] instanceof NativeObject)
    {
      showDateDialog(page.getContext(), page, self, (NativeObject) args[0]);
    }
  }
  
  public static void jsFunction_timePicker(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);    
    if (args.length == 1 && args[0] instanceof NativeObject)
    {
      showTimeDialog(page.getContext(), page, self, (NativeObject) args[0]);
    }
  }

  /**
   * Returns self so a script can chain further calls on Page.
   */
  public static Object jsFunction_browse(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);    
    if (args.length == 1 && args[0] instanceof NativeObject)
    {
      openFileBrowser(page.getActivity(), page, self, (NativeObject) args[0]);
    }

    return self;
  }

  public static Object jsFunction_graffiti(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);    
    if (args.length == 1 && args[0] instanceof NativeObject)
    {
      openHandwriting(page.getActivity(), page, self, (NativeObject) args[0]);
    }
    
    return self;
  }
  
  /**
   * Requires a function and a delay. The delay goes through its string form, so both 500 and "500"
   * work: 500 arrives as Double 500.0, becomes "500.0" and then 500. A non-numeric delay throws
   * NumberFormatException, and a call that does not match returns 0 instead of an id.
   */
  public static Object jsFunction_setTimeout (Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage( self );
    Integer timerId = 0;
    if ( args.length == 2 && ( args[ 0 ] instanceof Function ) )
    {
      Function callback = (Function)args[ 0 ];
      Double millis = Double.valueOf(String.valueOf(args[1]));
      timerId = page.getPageTarget().setTimeout( page.getActivity(), page, self, callback, millis.intValue() );
    }
    return timerId;
  }
  
  public static void jsFunction_clearTimeout (Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage( self );
    
    if( args.length == 1 )
    {
      // A numeric id from the script arrives as Double, so the page target receives text such as
      // "3.0" rather than "3".
      String timerId = String.valueOf(args[0]);
      page.getPageTarget().clearTimeout( page.getActivity(), page, self, timerId );
    }
  }
  
  public static Object jsFunction_setInterval (Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);
    Integer intervalId = 0;
    if (args.length == 2 && (args[0] instanceof Function))
    {
      Function callback = (Function) args[0];
      Double interval = Double.valueOf(String.valueOf(args[1]));
      intervalId = page.getPageTarget().setInterval(page.getActivity(), page, self, callback, interval.intValue());
    }
    return intervalId;
  }
  
  public static void jsFunction_clearInterval (Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);

    if( args.length == 1 )
    {
      String intervalId = String.valueOf(args[0]);
      page.getPageTarget().clearInterval(page.getActivity(), page, self, intervalId);
    }
  }
  
  /**
   * Reads the complete callback, count (default 1), quality, maxWidth and maxHeight (default 0)
   * from the options. These are stored on a TouchEvent, with quality in the pointer count and the
   * sizes in x and y, and registered on the page before the image picker starts. intValue
   * truncates, so a quality of 0.8 is stored as 0.
   */
  public static Object jsFunction_browseImage(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);
    if (args.length == 1)
    {
      Function callback = JsUtils.getFunction((NativeObject) args[0], "complete");
      Double count = JsUtils.getDouble((NativeObject) args[0], "count", 1.0D);
      Double quality = JsUtils.getDouble((NativeObject) args[0], "quality", 0.0D);
      Double maxWidth = JsUtils.getDouble((NativeObject) args[0], "maxWidth", 0.0D);
      Double maxHeight = JsUtils.getDouble((NativeObject) args[0], "maxHeight", 0.0D);
      Page.TouchEvent et = page.new TouchEvent();
      page.setTouchEvent(et);
      et.setEnvironment(env);
      et.setListener(callback);
      et.setModule(self);
      et.setPointerCount(quality.intValue());
      et.setX(maxWidth.doubleValue());
      et.setY(maxHeight.doubleValue());
      PhonePlugin.selectImages(page.getActivity(), count.intValue());
    }
    
    return self;
  }
  
  public static Object jsFunction_deleteAttachment(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);
    if (args.length == 1 && args[0] instanceof NativeObject)
    {
      page.clearUploadFiles(page.getActivity(), page, self, (NativeObject) args[0]);
    }

    return self;
  }
  
  /**
   * Assumes the application object is an MSMApplication. Any other type fails this cast.
   */
  public void jsFunction_startNotificationService()
  {
    ((MSMApplication)page.getActivity().getApplication()).startNotificationService();
  }
  
  public void jsFunction_stopNotificationService()
  {
    ((MSMApplication)page.getActivity().getApplication()).stopNotificationService();
  }
  
  public static Object jsFunction_fileBrowse( Context env, Scriptable self, Object[] args, Function functionSelf )
  {
    // With one argument, its string form goes in the "upload" extra, so true becomes "true". Any
    // other argument count opens the browser with no extra.
    if (args.length == 1)
    {
       Page currentPage = JsUtils.asPage( self );
       String isUpload = String.valueOf( args[ 0 ] );
       Intent intent = new Intent( currentPage.getActivity(), MainLayout.class );
       intent.putExtra( "upload", isUpload ); 
       currentPage.getActivity().startActivity( intent );
        
    }
    else
    {
      Page currentPage = JsUtils.asPage( self );
      Intent intent = new Intent( currentPage.getActivity(), MainLayout.class );
      currentPage.getActivity().startActivity( intent );
    }
    
    return self;
  }
  
  /**
   * Page.enterbackground is stored in the inherited complete-callback slot, and
   * Page.enterforeground in the cancel-callback slot. Assigning a value that is not a function
   * leaves the previous callback in place.
   */
  public void jsSet_enterbackground( Object value )
  {
    if (value instanceof Function)
    {
      super.setCompleteCallback( ( Function ) value );
    }
  }

  public Function jsGet_enterbackground()
  {
    return super.getCompleteCallback();
  }
  
  public void jsSet_enterforeground( Object value )
  {
    if (value instanceof Function)
    {
      super.setCancelCallback( ( Function ) value );
    }
  }

  public Function jsGet_enterforeground()
  {
    return super.getCancelCallback();
  }
  
  /**
   * The first argument is an array of {src, title, alt} objects, split into three parallel lists.
   * The second argument is a 1-based start position, which is clamped to the list. With 5 images,
   * position 7 becomes 6 and then 4, and position 0 becomes -1 and then 0. An empty array shows a
   * toast instead of opening the gallery.
   */
  public static Object jsFunction_gallery( Context env, Scriptable self, Object[] args, Function functionSelf )
  {
    int _arglength = args.length;
    final Page page = JsUtils.asPage( self );
    final Activity activity = page.getActivity();
    ArrayList<String> urlAry = new ArrayList<String>();
    ArrayList<String> titleAry = new ArrayList<String>();
    ArrayList<String> altAry = new ArrayList<String>();
    int count = 0;
    if( _arglength >= 1 )
    {
      NativeArray arr = (NativeArray)args[ 0 ];
      count = arr.size();
      for( int i = 0; i < count; i++ ) 
      {
        NativeObject img = (NativeObject)arr.get( i, arr );
        String url = JsUtils.getString( img, "src" );
        String title = JsUtils.getString( img, "title" );
        String alt = JsUtils.getString( img, "alt" );
        urlAry.add( url );
        titleAry.add( title );
        altAry.add( alt );
      }
    }
    int selectposition = 0;
    if( _arglength == 2 )
    {
      // A Double is truncated, so 2.9 gives 2. Strings and other values are parsed as integers, so
      // "2.5" throws NumberFormatException.
      if( args[ 1 ] instanceof Double )
        selectposition = (int)Double.parseDouble( args[1].toString() ) ;
      else if( args[1] instanceof String )
        selectposition = Integer.parseInt((String) args[1]);
      else
        selectposition = Integer.parseInt(args[1].toString()) ;
      selectposition--;
      if( selectposition < 0 )
      {
        selectposition = 0;
      }
      if( selectposition >= count )
      {
        selectposition = count - 1;
      }
    }
    
    if( urlAry.size() > 0 )
    {
      Intent intent = new Intent( activity, GalleryActivity.class );
      intent.putStringArrayListExtra( "url", urlAry );
      intent.putStringArrayListExtra( "title", titleAry );
      intent.putStringArrayListExtra( "description", altAry );
      intent.putExtra( "position", selectposition );
      activity.startActivity( intent );
    }
    else
    {
      Toast.makeText( activity, "地址不能为空", Toast.LENGTH_SHORT ).show();
    }
    
    return functionSelf;
  }
  
  // 服务器切换
  public static Object jsFunction_switchServer(Context env, Scriptable self, Object[] args, Function functionSelf)
  {
    Page page = JsUtils.asPage(self);
    final Activity activity = page.getActivity();
    if (args.length == 2)
    {
      // Acts only for one configured tenant name. Calling equals on the constant keeps a null
      // tenantName from throwing.
      if("lianyungang".equals(AppConfig.tenantName)){
        String server = String.valueOf(args[0]);
        String appcode = String.valueOf(args[1]);
        if(!(StringUtils.isNotBlank(server) && StringUtils.isNotBlank(appcode)))
        {
            Toast.makeText(activity, "服务器地址和应用代码均不能为空", Toast.LENGTH_SHORT).show();
            return self;
        }
        
        // Nothing is saved until the user confirms. On confirm, the server and app code go into
        // AppConfig, are written to the "config" preferences and the activity finishes. Cancel
        // changes nothing.
        final SharedPreferences sp = activity.getSharedPreferences("config", android.content.Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor= sp.edit();
        
        AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("服务器设置");
        builder.setMessage("服务器设置完成,请重新启动应用!");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            AppConfig.serverBaseUrl = server;
            AppConfig.tenantCode = appcode;
            editor.putString("lianyungangmana", server);
            editor.putString("lianyungangappcode", appcode);
            // commit writes synchronously, so the values are stored before the activity is
            // finished on the next line.
            editor.commit();
            activity.finish();
          }
         });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
           //什么都不做，直接关闭对话框
          }
         });
        builder.create().getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
        builder.create().setCancelable(false);
        builder.create().setCanceledOnTouchOutside(false);
        builder.show();
      }
    }
    return self;
  }
  
  /**
   * Removes any existing nav menu first, so calling this twice does not leave two arrows or a
   * stale click listener. Then it registers the menu on the page target, adds a rotating arrow to
   * the title's center area and opens the popup when that area is tapped.
   */
  public void jsFunction_addNavMenu( NavMenu navMenu )
  {
    TitleBar titleBar = getTopBarView();
    if( titleBar != null && navMenu != null )
    {
      jsFunction_removeNavMenu();
      page.getPageTarget().setMenuHandler( navMenu );
      
      final LinearLayout rootLayout = titleBar.getRootLayout();
      final LinearLayout centerLayout = titleBar.getCenterLayout();
      final ImageView arrowView = new ImageView( context );
      arrowView.setScaleType( ImageView.ScaleType.CENTER );
      arrowView.setImageResource( cn.fingersoft.liuan.liuan0001.R.drawable.imag_arrow );
      centerLayout.addView( arrowView );
      
      if( navMenu != null )
      {
        navMenu.setArrowView( arrowView );
      }
      
      centerLayout.setOnClickListener( new View.OnClickListener()
      {
        @Override
        public void onClick( View v )
        {
          // 展现navMenu
          if( navMenu != null )
          {
            // Rotates the arrow 180 degrees over 150 ms. setFillAfter keeps it flipped after the
            // animation ends.
            Animation an = JsUtils.createRotation( Animation.RELATIVE_TO_SELF, 0.0f, 180.0f, arrowView, 0, 50.0, 0.0f, 0.0f );
            an.setDuration( 150 );// 动画的执行时间
            an.setFillAfter( true ); //完整执行完动画
            arrowView.startAnimation( an );
            PopupWindow popupWindow = navMenu.getPopupWindow();
            // The height is measured when the tap happens, after layout, so a 48-pixel title bar
            // places the popup 73 pixels down (48 + 25).
            int height = rootLayout.getMeasuredHeight();
            popupWindow.showAtLocation( navMenu.getAnchorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, height + 25 );
          }
        }
      } );
    }
    else if( titleBar == null )
    {
      Toast.makeText( context, "标题栏不能为空", Toast.LENGTH_SHORT ).show();
    }
    else if( navMenu == null )
    {
      Toast.makeText( context, "NavMenu不能为空", Toast.LENGTH_SHORT ).show();
    }
    else
    {
      Toast.makeText( context, "标题栏与NavMenu不能为空", Toast.LENGTH_SHORT ).show();
    }
    
  }
  
  /**
   * Detaches the arrow and the click listener from the title bar. The menu stays registered as the
   * page target's menu handler.
   */
  public void jsFunction_removeNavMenu()
  {
    TitleBar titleBar = getTopBarView();
    NavMenu navMenu = page.getPageTarget().getMenuHandler();
    if( titleBar != null && navMenu != null )
    {
      ImageView arrowView = navMenu.getArrowView();
      LinearLayout centerLayout = titleBar.getCenterLayout();
      centerLayout.removeView( arrowView );
      centerLayout.setOnClickListener( null );
    }
  }
  
  // 重置应用代码和应用名称
  public void jsFunction_resetApp()
  {
    Activity activity = page.getActivity();
    
    SharedPreferences sp = activity.getSharedPreferences("appcode", android.content.Context.MODE_PRIVATE);
    String appcode = sp.getString("appcode", "");
    String appname = sp.getString("appname", "");
    AppConfig.tenantCode = appcode;
    ((MSMApplication)activity.getApplication()).setCurrentAppName(appname);
  }
  
 /**
  * Locations starting with "http" are downloaded on an AsyncTask background thread, and the popup
  * or the error toast is handled on the UI thread afterwards. Other non-blank locations are read
  * at once, first from the app directory and then from the assets "xml" folder. A whitespace-only
  * location passes isNotEmpty but fails isNotBlank, so it does nothing.
  */
 public void jsFunction_showPagePop( final String location )
  {
    InputStream in = null;
    FileInputStream fileIn = null;
    AssetManager assets = null;
    String assetsXmlDir = "xml";
    
   try
   {
     if( StringUtils.isNotEmpty( location ) )
     {
       if( location.startsWith( "http" ) )
       {
         new AsyncTask<String, String, String>(){

           @Override
           protected String doInBackground( String... params )
           {
             return fetchXml(params);
           }
           
           @Override
           protected void onPostExecute( String result ) {
             onResult(result);
           }
           
           protected String fetchXml(String... params){
             String url = params[0];
             String xml = null;
             try {
               // A WrappedException from the download is printed and leaves xml null, which
               // onResult turns into the "resource unreachable" toast.
               xml = FileDownloader.download(getContext(),url);
             } catch (WrappedException e) {
               e.printStackTrace();
             }
             return xml;
           }
           
           protected void onResult(String result){
             if( StringUtils.isNotBlank( result ) )
             {
               showPopup( result );
             }
             else
             {
               Toast.makeText( getContext(), "无法访问到资源文件", Toast.LENGTH_SHORT ).show();
             }
           }
           
        }.execute(location);
      }
      else if( StringUtils.isNotBlank( location ) )
      {
        String xml = null;
        try
        {
          //exception if it's url no such file or directory
          String appPath = AppRequestHelper.getAppDir( getContext() ) + location;
          fileIn = new FileInputStream( appPath );
          xml = StreamUtils.readString( fileIn );
          
          
        }
        catch( Exception e )
        {
          e.printStackTrace();
          try
          {
            assets = getContext().getAssets();
            String assetsPath = assetsXmlDir + "/" + location;
            in = assets.open( assetsPath );
            xml = StreamUtils.readString( in );
          }
          catch( Exception ee )
          {
            // If both the app-directory read and the assets read fail, xml ends as null and the
            // user sees the "file not found" toast below.
            xml = null;
          }
        }
        if( StringUtils.isNotBlank( xml ) )
        {
          showPopup( xml );
        }
        else
        {
          Toast.makeText( getContext(), "文件不存在", Toast.LENGTH_SHORT ).show();
        }
      }
    }
   }
    finally
    {
      // Only the streams of the local-file branch are closed here. The http branch returns right
      // after starting its task and opens no stream in this method.
      if( fileIn != null )
      {
        try
        {
          fileIn.close();
        }
        catch( Exception e )
        {
          
        }
      }
      if( in != null )
      {
        try
        {
          in.close();
        }
        catch( Exception e )
        {
          
        }
      }
    }
  }
  
  /**
   * Parses the XML and builds a popup from its "pop" element through PopPageMenuBuilder. A parse
   * error is shown with ErrorDialogs and leaves document null, so no popup appears.
   */
  public void showPopup( String xml )
  {
    Document document = null;
    if( StringUtils.isNotBlank( xml ) )
    {
      try
      {
        document = XmlParser.parse( xml );
      }
      catch( Exception e )
      {
        ErrorDialogs.showPageXmlError( page, e, xml );
      }
      if( document != null )
      {
        // Selecting "pop" from the document node matches only a root element named pop. Otherwise
        // popEle is null when it reaches the builder.
        Element popEle = (Element)document.selectSingleNode( "pop" );
        PopPageMenuBuilder builder = new PopPageMenuBuilder();
        try
        {
          // Any exception while building or showing the container is printed, and no popup is
          // shown.
          PopupContainer container = (PopupContainer) builder.parse( page, null, popEle );
          container.show();
        }
        catch( Exception e )
        {
          e.printStackTrace();
        }
      }
    }
  }
}
