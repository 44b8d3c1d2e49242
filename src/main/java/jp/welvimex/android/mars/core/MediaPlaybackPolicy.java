/*
 * Six independent public flags, three for video and three for audio, each false until set because
 * Java booleans default to false.
 */
package jp.welvimex.android.mars.core;

/**
 * When the engine pauses audio and video in the content.
 */
public class MediaPlaybackPolicy {
    public boolean pauseVideoOnTransition;
    public boolean pauseVideoInNonFrontItem;
    public boolean pauseVideoOnRelayout;
    public boolean pauseAudioOnTransition;
    public boolean pauseAudioInNonFrontItem;
    public boolean pauseAudioOnRelayout;
}
