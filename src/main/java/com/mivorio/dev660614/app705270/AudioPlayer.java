/*
 * Holds the AudioState enum; the class itself cannot be instantiated.
 */
package com.mivorio.dev660614.app705270;

/**
 * The audio player
 */
public final class AudioPlayer {
    private AudioPlayer() {
    }

    public enum AudioState {
        Paused
    }
}
