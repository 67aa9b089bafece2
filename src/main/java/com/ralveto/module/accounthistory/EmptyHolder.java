/*
 * Empty class with no members and no behavior.
 */
package com.ralveto.module.accounthistory;

class EmptyHolder {
}
