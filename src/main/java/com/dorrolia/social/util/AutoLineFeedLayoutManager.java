package com.dorrolia.social.util;

/**
 * Wrapping (auto line feed) layout for keyword chips; same layout as FlowLayoutManager.
 */
public class AutoLineFeedLayoutManager extends FlowLayoutManager {
}
