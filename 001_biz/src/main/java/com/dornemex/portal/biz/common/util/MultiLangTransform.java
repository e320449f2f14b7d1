/*
 * Converts Chinese text between simplified and traditional forms using two mirror dictionaries,
 * s2t and t2s, filled from a dictionary file when the class loads. Each dictionary holds a flat
 * map for whole-string and single-character lookups, and a character trie for longest-match
 * replacement in running text. The static methods choose the direction and a level, then delegate
 * to the matching instance. appendDictionary adds one pair to both directions at run time.
 */
package com.dornemex.portal.biz.common.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.HashMap;
import java.util.Hashtable;

public class MultiLangTransform {
	public static final String BOS_SC2TC_DICT = "bos.sc2tc.dict";

	/**
	 * Levels for convert: CHAR maps each character on its own, WORD tries the whole string first,
	 * and TEXT (or any other value) uses longest-match replacement.
	 */
	public static final int CHAR = 0;
	public static final int WORD = 1;
	public static final int TEXT = 2;

	public static void sc2tc(InputStream in, OutputStream out)throws IOException{
		// The stream forms use the platform default charset and convert line by line. They write
		// each line with println, so line separators become the platform's, and the writer flushes
		// after each line.
		sc2tc(new InputStreamReader(in),new PrintWriter(out,true));
	}

	public static void sc2tc(Reader in, PrintWriter out)throws IOException{
		BufferedReader r = new BufferedReader(in);
		while(true){
			String line = r.readLine();
			if(line == null) break;
			out.println(sc2tc(line));
		}
	}

	public static String sc2tc(String text){
		return sc2tc(text,TEXT);
	}

	public static String sc2tc(String text, int level){
		return s2t.convert(text,level);
	}

	public static void tc2sc(InputStream in, OutputStream out)throws IOException{
		tc2sc(new InputStreamReader(in),new PrintWriter(out,true));
	}

	public static void tc2sc(Reader in, PrintWriter out)throws IOException{
		BufferedReader r = new BufferedReader(in);
		while(true){
			String line = r.readLine();
			if(line == null) break;
			out.println(tc2sc(line));
		}
	}

	public static String tc2sc(String text){
		return tc2sc(text,TEXT);
	}

	public static String tc2sc(String text, int level){
		return t2s.convert(text,level);
	}

	public static void appendDictionary(String sc,String tc){
		s2t.add(sc,tc);
		t2s.add(tc,sc);
	}

	/**
	 * These are declared before the static block, so they already exist when it fills them during
	 * class initialization.
	 */
	private static final MultiLangTransform s2t = new MultiLangTransform();
	private static final MultiLangTransform t2s = new MultiLangTransform();

	static {
		// The dictionary is read from the file named by this system property if it is set,
		// otherwise from the classpath resource "sc2tc" beside this class.
		String dictpath = System.getProperty(BOS_SC2TC_DICT);
		InputStream in = null;
		try{
			if(dictpath!=null) in = new FileInputStream(dictpath);
			if(in==null) in = MultiLangTransform.class.getResourceAsStream("sc2tc");
			// The first two-byte unit of the stream is read and discarded before any entry is
			// parsed.
			readChar(in);
			while(true){
				// Entries alternate simplified then traditional, each ended by a newline or a
				// space; a null first word means the stream is exhausted.
				String s1 = readString(in);		//简体
				if(s1==null) break;
				String s2 = readString(in);		//繁体
				s2t.add(s1,s2);
				t2s.add(s2,s1);
			}
			in.close();
		}catch(IOException e){
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	// 读取一个词条
	private static String readString(InputStream in)
		throws IOException
	{
		StringBuffer sb = new StringBuffer();
		while(true){
			int c = readChar(in);
			// At end of stream, any pending text is returned, or null if nothing was read, which
			// ends loading. '\r' is skipped so CRLF files give the same words.
			if(c==-1) return sb.length()>0 ? sb.toString() : null;
			//换行也结束
			if(c== '\n' || c== ' ') return sb.toString();
			if(c== '\r') continue;
			sb.append((char)c);
		}
	}

	// 读取unicode
	private static int readChar(InputStream in)
		throws IOException
	{
		int b1 = in.read();
		int b2 = in.read();
		if(b1==-1 || b2==-1) return -1;
		// Combines two bytes as one little-endian UTF-16 unit, so bytes 0x41 then 0x00 give 'A'. A
		// lone trailing byte counts as end of stream.
		return b1 | (b2<<8);
	}

	private MultiLangTransform(){}

	/**
	 * basic maps a whole source string to its target. tree is a trie keyed by boxed char codes,
	 * where the null key at a node holds the target of the word ending there; HashMap allows that
	 * null key.
	 */
	Hashtable basic = new Hashtable();
	HashMap tree = new HashMap();

	/**
	 * Adding the same source again replaces its earlier target in both basic and the trie.
	 */
	private void add(String s1, String s2){
		HashMap cur = tree;
		basic.put(s1,s2);
		for(int i=0;i<s1.length();i++){
			Integer c = Integer.valueOf(s1.charAt(i));
			HashMap map = (HashMap)cur.get(c);
			if(map==null){
				map = new HashMap();
				cur.put(c,map);
			}
			cur = map;
		}
		cur.put(null,s2);
	}

	private String convert(String s, int level){
		switch(level){
		case CHAR:
			return convertChar(s);
		case WORD:
			return convertWord(s);
		default:
			return convertText(s);
		}
	}

	private String convertChar(String s){
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<s.length();i++){
			String c = s.substring(i,i+1);
			String r = (String)basic.get(c);
			if(r==null) sb.append(c);
			else sb.append(r);
		}
		return sb.toString();
	}

	/**
	 * WORD level returns the dictionary entry for the exact string, or falls back to
	 * character-by-character mapping.
	 */
	private String convertWord(String s){
		String r = (String)basic.get(s);
		if(r == null) return convertChar(s);
		else return r;
	}

	private String convertText(String s){
		StringBuffer sb = new StringBuffer();
		int index = 0;
		while(index<s.length()){
			index = matchText(s,index,sb);
		}
		return sb.toString();
	}

	/**
	 * Walks the trie from start and remembers the longest dictionary word seen. It returns the
	 * index after that word, or copies one character and returns start+1 when nothing matched. For
	 * example, with "AB"→"X" and "A"→"Y" on "ABC", it matches Y then X, stops at C, appends X and
	 * returns 2; the next call copies C and returns 3.
	 */
	private int matchText(String s, int start, StringBuffer sb){
		HashMap cur = tree;
		int lastMatch = start;
		String match = null;
		for(int i=start;i<s.length();i++){
			Integer c = Integer.valueOf(s.charAt(i));
			HashMap map = (HashMap)cur.get(c);
			if(map==null){
				/*没有匹配*/
				break;
			}else{
				String r = (String)map.get(null);
				if(r != null){
					/*完全匹配*/
					lastMatch = i;
					match = r;
				}
				cur = map;
			}
		}

		if(match==null){
			sb.append(s.substring(start,start+1));
		}else{
			sb.append(match);
		}

		return lastMatch + 1;
	}
}
