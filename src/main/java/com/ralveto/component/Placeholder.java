/*
 * Empty package-private class that declares no fields or methods.
 */
package com.ralveto.component;

class Placeholder {

 }
