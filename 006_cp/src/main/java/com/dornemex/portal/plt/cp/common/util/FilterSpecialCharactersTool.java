package com.dornemex.portal.plt.cp.common.util;

import com.dornemex.util.StringUtils;

/**
 * @see 处理特殊字符
 */
public class FilterSpecialCharactersTool {
	/**
	 * 消除 xss 内容
	 * 
	 * @param param
	 * @return
	 */
	public static String cleanXSS(String param) {
		// Null or empty input gives "" rather than null.
		if(StringUtils.isEmpty(param)){
			return "";
		}
		// These are regular expressions, so the dot and pipe are escaped; matching ignores
		// case and removal repeats until nothing more changes.
		String[] dangerCharacters = {"<", ">", "\\|", "\\./", "\\.\\./", "javascript", "document", "eval", "onblur", "onclick", "on[a-z]+\\s*="};
		String previous;
		do {
			previous = param;
			for(String s : dangerCharacters) {
				param = param.replaceAll("(?i)" + s, "");
			}
		} while(!param.equals(previous));
		return param;
	}
	
	public static boolean checkParamsValid(String param){
		// Empty input counts as valid; any path separator, dot-slash, colon, wildcard, quote,
		// angle bracket or pipe makes it invalid.
		if(StringUtils.isEmpty(param)){
			return true;
		}
		String[] invalidParams = {"./","../", "\\", ":", "*","\"", "<", ">", "|"};
		for(int i=0; i<invalidParams.length; i++){
			if(param.indexOf(invalidParams[i]) != -1){
				return false;
			}
		}
		return true;
	}
}
