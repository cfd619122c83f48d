// Stand-in for the LeanCloud SDK's query API (not served by any registry).
package com.avos.avoscloud;

/**
 * Result of AVQuery.getInBackground: the object, or null and the error.
 */
public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}
