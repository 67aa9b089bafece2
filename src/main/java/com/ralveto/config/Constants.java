package com.ralveto.config;

/**
 * The platform name is the one Cfsdk sets on the fusion layer: extending that class makes
 * {@code Constants.platform} here the same static field, so there is one value, not two.
 */
public class Constants extends com.velsatro.rh.config.Constants {
}
