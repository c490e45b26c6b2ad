/*
 * Declares an empty class with no members or behaviour.
 */
package com.dorrolia.social.activity.mine.kol;

public class KOLInviteActivity {
}
