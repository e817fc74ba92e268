// Stand-in for JPush (cn.jpush.android), which no registry serves.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 when the alias and tags were kept */
    void gotResult(int code, String alias, Set<String> tags);
}
