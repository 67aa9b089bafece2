package com.ralveto.utils;

 class LocalTestHelper$1 {

    }
