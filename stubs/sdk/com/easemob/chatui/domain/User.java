// Stand-in for the Easemob chat UI module's contact: only the type of the contact map's values is used.
package com.easemob.chatui.domain;

public class User {
}
