package com.dorrolia.social.util.rv;

/**
 * Card scaling helper of the VIP card carousel.
 */
public class CardScaleHelper {
}
