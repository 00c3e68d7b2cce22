/*
 * Exposes VideoPlayerPlugin to scripts as Video, with an onclick property that reads and writes
 * the inherited click handler unchanged.
 */
package cn.brinelin.msm.javascript;

import app.ui.VideoPlayerPlugin;

//视频播放
public class JsVideo extends VideoPlayerPlugin {
    @Override
    public String getClassName() {
        return "Video";
    }

    public Object jsGet_onclick() {
  return getClickHandler();
 }

 public void jsSet_onclick(Object handler) {
  setClickHandler(handler);
 }
    public void jsConstructor(Object props) {
        super.jsConstructor();
    }
}
