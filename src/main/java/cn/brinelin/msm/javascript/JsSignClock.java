/*
 * Exposes a SignClockField to scripts as "signclockview" with four text properties, topTip,
 * bottomTip, startTime and endTime, each forwarded to a matching getter and setter; the
 * constructor argument is ignored.
 */
package cn.brinelin.msm.javascript;

import app.ui.SignClockField;

public class JsSignClock extends SignClockField {
    public JsSignClock() {
    }

    @Override
    public String getClassName() {
        return "signclockview";
    }

    public void jsConstructor(Object configObject) {
        super.jsConstructor();
    }

    /**
     * The parameters are typed String, so Rhino converts any script value to text before the call.
     */
    public void jsSet_topTip(String topTip) {
        this.setTopText(topTip);
    }

    public void jsSet_bottomTip(String bottomTip) {
        this.setBottomText(bottomTip);
    }

    public void jsSet_startTime(String time) {
        this.setStartTime(time);
    }

    public void jsSet_endTime(String time) {
        this.setEndTime(time);
    }

    public String jsGet_topTip() {
        return this.getTopText();
    }

    public String jsGet_bottomTip() {
        return this.getBottomText();
    }

    public String jsGet_startTime() {
        return this.getStartTime();
    }

    public String jsGet_endTime() {
        return this.getEndTime();
    }

}
