/*
 * Empty class with no members and no behavior.
 */
package com.ralveto.module.contract;

public class AccountContract {
}
