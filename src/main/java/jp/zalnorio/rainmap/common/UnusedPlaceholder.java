/*
 * Declares an empty package-private class with no fields or methods.
 */
package jp.zalnorio.rainmap.common;

class UnusedPlaceholder {}
