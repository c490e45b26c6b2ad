package com.dorrolia.social.mp3codec;

public class Mp3DecoderJni {

	static {
		// Runs once when the class loads. If the library is missing, class initialization fails
		// and the class cannot be used.
		System.loadLibrary("mp3decoder");
	}

	/**
	 * 解码文件
	 * 
	 * @param inputFile
	 * @return
	 */
	public native int initAudioPlayer(String inputFile, int initPos);

	/**
	 * 解码文件大小
	 * 
	 * @param 无
	 * @return
	 */
	public native int getAudioFileSize();

	/**
	 * 采样率
	 * 
	 * @return
	 */
	public native int getAudioSamplerate();

	/**
	 * 解码数据
	 * 
	 * @param destBufferShort
	 * @param destSize
	 * @return
	 */
	public native int getAudioBuf(short[] destBufferShort, int destSize);

	/**
	 * 关闭文件
	 * 
	 * @param 无
	 * @return
	 */
	public native void closeAudioFile();

	/**
	 * 重新播放文件
	 * 
	 * @return
	 */
	public native void rePlayAudioFile();
}
