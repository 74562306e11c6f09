/*
 * Contract for testing a KeywordInfo against a matcher and freeing its resources.
 */
package app.keyword;

import cn.zenrevik.base.develop.keyword.KeywordInfo;

public interface KeywordMatcher {
	public boolean matches(KeywordInfo key);
	
	public void release();
}
