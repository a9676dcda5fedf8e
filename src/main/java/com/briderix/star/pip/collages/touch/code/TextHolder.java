/*
 * Holds one string given at construction and returns it through getText.
 */
package com.briderix.star.pip.collages.touch.code;

public class TextHolder {
		
		private String title;
		
		public TextHolder (String title)
		{
			this.title = title;
		}
		public String getText()
		{
			return title;
		}
		
	}
