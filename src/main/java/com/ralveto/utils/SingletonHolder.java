package com.ralveto.utils;

class SingletonHolder {
    /**
     * Created eagerly when this class is first loaded through PlayTimeMonitor.getInstance.
     */
    public static PlayTimeMonitor INSTANCE= new PlayTimeMonitor();

}
