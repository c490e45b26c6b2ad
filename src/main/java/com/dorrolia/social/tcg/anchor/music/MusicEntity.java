/*
 * Holds one accompaniment track's title, the only text MusicListAdapter shows per row.
 */
package com.dorrolia.social.tcg.anchor.music;

public class MusicEntity {

    public String title;
}
