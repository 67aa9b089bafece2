/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralveto.module.user.contract;

public class UserModuleStub {
}
