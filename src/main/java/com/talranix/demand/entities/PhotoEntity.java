package com.talranix.demand.entities;

import com.base.library.entities.OssFileEntity;

/**
 * 需求图片
 */
public class PhotoEntity extends OssFileEntity {
	protected boolean isChoice=false;

	/**
	 * The image host is prefixed to the stored file name, unless it is already a complete url.
	 */
	public String getUrl(){
		String file=getFile();
		if(file!=null&&file.contains("://")){
			return file;
		}
		return System.getProperty("demand.image", "http://img.example/")+file;
	}

	public PhotoEntity(String fileName, String bucketName) {
		super(fileName,bucketName);
	}
	public PhotoEntity(String fileName, String bucketName,boolean isChoice) {
		super(fileName,bucketName);
		this.isChoice=isChoice;
	}

	/**
	 * The url is passed as the file name, with an empty bucket name.
	 */
	public PhotoEntity(String url,boolean isChoice) {
		super(url,"");
		this.isChoice=isChoice;
	}
	public boolean isChoice() {
		return isChoice;
	}
	public void setIsChoice(boolean isChoice){
		this.isChoice=isChoice;
	}
}
