/*
 * Callback that the map fragment invokes once its map has been set up.
 */
package jp.zalnorio.rainmap;

public interface ReadyListener
{

    void onReady();
}
