package com.example.aitclient;

public class AitClientAoaInterface {

    //call it when app start
    public native static void init();

    //ait client info APIs
    public native static boolean infoCheckFmuVersion(String version);

    public native static boolean infoSendEvent(String event);

    //media operation APIs
    public native static void mediaSetRenderObj(GLFrameRenderer glRenderObj);

    public native static boolean mediaMP4StartRecord(String path);

    public native static void mediaMP4StopRecord();
    //use media codec
    public native static void mediaUseHardDecoder();
    //not use media codec
    public native static void mediaUseSoftDecoder();

    /**
     * Hands the first length bytes of buffer to native code together with type, so length must not
     * exceed buffer.length.
     */
    public native static void dataHandle(int type, byte[] buffer, int length);
    //call it when app exit
    public native static void uninit();

}
