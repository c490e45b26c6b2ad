/*
 * Callback type passed to Mp3EncoderJni.registerCallback; its single method takes no arguments.
 */
package com.dorrolia.social.mp3codec;

public interface IMP3EncoderDoneNotify {

    public void encoderMp3Done();
}
