package com.mivorio.dev660614.app705270;

//CHECKSTYLE:DISABLE InterfaceContentsCheck
public interface ExtendedListener extends BaseListener {
}
