/*
 * Converts any Exception into error data for display. getErr looks up a BizException's code in
 * ErrConfig and fills that Err with the exception's context params and with its cause, or with the
 * exception itself when there is no cause. Any other exception, or a business code that ErrConfig
 * does not know, becomes error "001"; for a non-business exception, its message fills all three
 * language texts. getLocalErr calls getErr, then reduces the message, the description and each
 * suggestion to one locale's text, and adds the stack trace as a string.
 */
package com.dornemex.portal.biz.common.exception.handle;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.conf.ErrConfig;
import com.dornemex.portal.biz.common.exception.model.Err;
import com.dornemex.portal.biz.common.exception.model.ErrMsg;
import com.dornemex.portal.biz.common.exception.model.ErrSuggest;
import com.dornemex.portal.biz.common.exception.model.LocalErr;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ErrHandle {
	
	public static Err getErr(Exception ex){
		Err err = null;
		
		if (ex instanceof BizException){
			BizException bex = (BizException)ex;
			
			String errCode = bex.getErrCode();
			if (ErrConfig.isExisted(errCode)){
				err = ErrConfig.getError(errCode);
				err.setContextParams(bex.getErrContext());
				if(bex != null && bex.getCause() != null)
					err.setThrowable(bex.getCause());
				else
					err.setThrowable(bex);
			}
			
		}else{
			//-- 不是 业务异常时，当成未知异常。
			err = ErrConfig.getError("001");
			ErrMsg msg = new ErrMsg(ex.getMessage(), ex.getMessage(), ex.getMessage());
			err.setMsg(msg);
			err.setThrowable(ex);
		}
		
		// Only a BizException whose code is not configured reaches this point; its own code and
		// context params are dropped.
		if (err == null){
			err = ErrConfig.getError("001");
			err.setThrowable(ex);
		}
		
		return err;
	}
	
	
	public static LocalErr getLocalErr(Exception ex, PortalContext portalContext){
		Err err = getErr(ex);
		
		LocalErr localErr = new LocalErr();
		
		// Defaults to zh_CN; otherwise Locale.toString is used, so zh_TW stays zh_TW, while zh or
		// en_US fall through to the English text.
		String locale = "zh_CN";
		if (portalContext != null)
			locale = portalContext.getLocale().toString();
		
		localErr.setCode(err.getCode());
		
		// getMsg and getDesc merge the context params before setLocale picks one text from them.
		localErr.setMsg(err.getMsg().setLocale(locale).getLocaleText());
		
		localErr.setDesc(err.getDesc().setLocale(locale).getLocaleText());
		localErr.setErrorLevel(err.getErrorLevel());

		String[] errSuggests = null;
		if (err.getSuggests() != null && err.getSuggests().length > 0){
			errSuggests = new String[err.getSuggests().length];
			int i = 0;
			for(ErrSuggest suggest: err.getSuggests()){
				errSuggests[i++] = suggest.setLocale(locale).getLocaleText();
			}
			
			localErr.setSuggests(errSuggests);
		}
		
		if (err.getThrowable() != null){
			ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			PrintStream ps = new PrintStream(baos);  
			err.getThrowable().printStackTrace(ps);  
			String stackInfo = baos.toString();
			// Puts an HTML line break before each tab-indented frame line, so the trace shows one
			// frame per line on a page.
			stackInfo = stackInfo.replaceAll("\tat ", "<br/> at ");
			localErr.setStackInfo(stackInfo);
		}
		
		return localErr;
	}
}
