/*
 * Mutable process-wide limits; ImageLoader reads them at each decode, so a later update affects
 * only later decodes.
 */
package com.mivorio.dev660614.app705270;

/**
 * The largest bitmap a canvas may draw. MaxTextureSizeView records a hardware canvas's figures; until then
 * the default is 2048 pixels a side, which every GPU takes.
 */
final class TextureLimits {
    static int maxTextureWidth = 2048;
    static int maxTextureHeight = 2048;

    private TextureLimits() {
    }
}
