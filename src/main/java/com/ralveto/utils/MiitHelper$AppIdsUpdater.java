package com.ralveto.utils;

public interface MiitHelper$AppIdsUpdater {
    void OnGotOAID(String oaid);
}
