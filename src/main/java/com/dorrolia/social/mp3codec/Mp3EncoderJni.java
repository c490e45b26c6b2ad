package com.dorrolia.social.mp3codec;

public class Mp3EncoderJni {

	static {
		System.loadLibrary("mp3encoder");
	}

	/**
	 * Returns a native handle. Pass it to every other call and release it with destroyMp3Encoder.
	 */
	public static native long createMp3Encoder();

	/**
	 * The handle must not be passed to any method after this call.
	 */
	public static native void destroyMp3Encoder(long object);

	/**
	 * 初始化MP3编码器
	 *
	 * @param object 通过createMp3Encoder()构造的mp3编码器对象的引用
	 * @param inSamplerate 输入数据的采样率
	 * @param channel 输入数据的通道数目
	 * @param quality 编码质量[0,1]
	 * @param mode [0,3]模式with 0=stereo 1=jstereo 2=mono 3=auto
	 * @return 初始化结果
	 */
	public static native int initMp3Encoder(long object, int inSamplerate, int channel, int outSamplerate, int vbrRatio,
			int quality, int mode);

	/**
	 * 将输入的pcm编码为mp3并输出
	 *
	 * @param object 通过createMp3Encoder()构造的mp3编码器对象的引用
	 * @param buffer_l pcm的左声道数据
	 * @param buffer_r pcm的右声道数据
	 * @param samples pcm的采样数
	 * @param mp3buf 输出缓冲区
	 * @return MPEG-ENCODE中ID3定义的错误码
	 */
	public static native int encodePcmDataToMp3(long object, short[] buffer_l, short[] buffer_r, int samples,
			byte[] mp3buf);

	/**
	 * don't flush, only spit out the ID3v1 tag
	 *
	 * @param object 通过createMp3Encoder()构造的mp3编码器对象的引用
	 * @param mp3Buffer mp3输出缓冲区
	 * @return 0成功，否则失败
	 */
	public static native int encodeFlush(long object, byte[] mp3Buffer);

	/**
	 * Converts a whole PCM file to an MP3 file using an encoder handle from createMp3Encoder.
	 */
	public static native int pcmfileConvertMP3file(long object, String inputPCMFile, String outputFile);

	public static native void registerCallback(IMP3EncoderDoneNotify callback);

	public static native void destroyCallback();

}
