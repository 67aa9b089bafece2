package com.ralveto.component;

public @interface UserActicity$Page{
    String PAGE_HOME= "home";
    String PAGE_RECHARGE = "recharge";
    String PAGE_AGREEMENT = "agreement";
    String PAGE_PRIVACY = "privacy";
    String PAGE_FIND_PSW = "findpsw";
    String PAGE_GUEST = "guest";
}
