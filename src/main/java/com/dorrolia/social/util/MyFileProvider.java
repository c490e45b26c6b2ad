package com.dorrolia.social.util;

import androidx.core.content.FileProvider;

/**
 * des: 文件共享的 FileProvider 子类，用于在不同应用之间安全地分享文件
 */
public class MyFileProvider extends FileProvider {
}
