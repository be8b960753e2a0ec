// Stand-in for com.google.android.gms.tasks.OnFailureListener (Play services tasks, not on Maven Central).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
