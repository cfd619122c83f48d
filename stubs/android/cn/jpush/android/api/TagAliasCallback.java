// Plain stand-in for the JPush SDK's alias callback (a push service backed by its maker's servers).
package cn.jpush.android.api;

import java.util.Set;

/**
 * Told how setting an alias and tags went; code 0 means success.
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
