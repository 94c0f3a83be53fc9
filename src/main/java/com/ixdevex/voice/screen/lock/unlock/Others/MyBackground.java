/*
 * Declares an empty class with no fields or methods.
 */
package com.ixdevex.voice.screen.lock.unlock.Others;

public class MyBackground {
}
