package com.mivorio.dev660614.app705270;

/**
 * Base of the app's listeners
 */
public interface BaseListener {
}
