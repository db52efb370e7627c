// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry here serves.
package com.shuyu.gsyvideoplayer.listener;

/**
 * The player's events, each with the url and then the title and the player. Empty here: a caller
 * overrides the ones it wants.
 */
public class GSYSampleCallBack {
    /** The video played to its end. */
    public void onAutoComplete(String url, Object... objects) {
    }

    /** The video was released before its end. */
    public void onComplete(String url, Object... objects) {
    }

    /** The skip button was tapped. */
    public void onClickSkip(String url, Object... objects) {
    }

    /** The next button was tapped. */
    public void onClickNext(String url, Object... objects) {
    }

    /** The start button paused the video. */
    public void onClickStop(String url, Object... objects) {
    }

    /** The start button resumed the paused video. */
    public void onClickResume(String url, Object... objects) {
    }
}
