// Stand-in for the Firebase In-App Messaging SDK (not served): base type of a campaign message.
package com.google.firebase.inappmessaging.model;

public abstract class InAppMessage {
}
