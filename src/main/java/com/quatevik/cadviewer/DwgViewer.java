/*
 * Prepares a CAD viewer's working folder on external storage and launches the viewer activity for
 * a chosen file. It copies font files from the app assets and, when the folder holds no drawing, a
 * sample drawing as well. It also writes a new drawing through the native library. InitCADViewer
 * must run first, since the copying methods read the stored activity to reach the assets.
 */
package com.quatevik.cadviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.eltalia.android.TeighaDWGJni;
import com.quatevik.cadview.CADViewerDwgActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;

public class DwgViewer{
	/**
	 * These paths are built once when the class loads; the root and drawing folders are the same
	 * directory.
	 */
	public final static String ROOT_PATH = Environment.getExternalStorageDirectory()+"/CADViewer/";
	public final static String DWG_PATH = Environment.getExternalStorageDirectory()+"/CADViewer/";
	public final static String FONT_PATH = Environment.getExternalStorageDirectory()+"/CADViewer/Fonts/";
	public final static String ASSET_PATH = "Fonts/";
	/**
	 * Each name is read from assets under ASSET_PATH and written with the same name under
	 * FONT_PATH.
	 */
	public final static String[] FONT_FILES={"hztxt.shx","simsun.ttc","txt.shx","adinit.dat"};
	public Activity mMainView;
	
	/**
	 * 将生成的新DWG文件保存到文件某处。
	 * 用法：
	 * CreateBlock("/storage/sdcard/CADViewer/具体文件名.dwg",new double[]{...nums},new double[]{...nums});
	 *
	 * @param pDwgFile 输出的dwg文件路径
	 */
	public boolean CreateBlock(String pDwgFile,double[] ptData,double[] Pt3dData){
		// 初始化
		TeighaDWGJni.init(FONT_PATH);
		//生成dwg文件
		TeighaDWGJni.createBlock(pDwgFile, ptData, Pt3dData);
		// 结束
		TeighaDWGJni.finit();
		// Returns true whenever the native calls finish without throwing; no result from them is
		// checked.
		return true;
	}
	/**
	 * 初始化一些必要的文件
	 */
	public void InitCADViewer(Activity mainView){
		mMainView=mainView;
		//判断根目录是否存在，若不存在，则创建目录
		File root = new File(ROOT_PATH);
		// mkdir creates only the last directory level, so this relies on the external storage root
		// already existing.
		if(!root.exists()) root.mkdir();
		
		File fd = new File(FONT_PATH);
		// Fonts are copied only when the folder is absent, so a folder left over from an earlier
		// partial copy is not refilled.
		if(!fd.exists()){
			createFontFile();
		} 
	}
	
	public void createSampleDwg(){
		//先执行搜索功能，查看该目录下文件是否存在
		File tempDir=new File(DWG_PATH);
		// list returns null when the folder does not exist, and the check below treats that like
		// an empty folder.
		String[] filenames=tempDir.list(new FilenameFilter(){

			@Override
			public boolean accept(File dir, String name) {
				return (name.endsWith(".dwg")||name.endsWith(".dxf"));
			}
			
		});
		//如果根目录中找不到dwg或dxf,则从assets文件夹中拷贝一个dwg文件动viewer使用。
		if(filenames==null||filenames.length==0){
			try{
				String fileN=DWG_PATH+"sample.dwg";
				File d=new File(DWG_PATH);
				d.mkdirs();
				BufferedInputStream is=new BufferedInputStream(mMainView.getApplication().getAssets().open("sample.dwg"));
				BufferedOutputStream os=new BufferedOutputStream(new FileOutputStream(fileN,false));
				byte[] buf=new byte[4096];
				int len=0;
				while((len=is.read(buf))>0) os.write(buf,0,len);
				is.close();
				os.close();
				// Returning here skips the testBig.dwg fallback, which runs only if the sample
				// copy threw.
				return;
			}catch(Exception e){
				Log.e(getClass()+".createSimpleDwg",e.getMessage());
			}
			// sample.dwg拷贝失败时改用testBig.dwg
			try{
				String fileN=DWG_PATH+"testBig.dwg";
				File d=new File(DWG_PATH);
				d.mkdirs();
				BufferedInputStream is=new BufferedInputStream(mMainView.getApplication().getAssets().open("testBig.dwg"));
				BufferedOutputStream os=new BufferedOutputStream(new FileOutputStream(fileN,false));
				byte[] buf=new byte[4096];
				int len=0;
				while((len=is.read(buf))>0) os.write(buf,0,len);
				is.close();
				os.close();
			}catch(Exception e){
				Log.e(getClass()+".createtestBigDwg",e.getMessage());
			}
		}
	}
	
	public void createFontFile(){
		//创建字体库目录
		File d=new File(FONT_PATH);
		d.mkdir();
		// A failing file is logged and the loop moves on, so one missing asset does not stop the
		// rest.
		for(int i=0;i<FONT_FILES.length;i++){
			String fileName=FONT_FILES[i];
			try{
				File d1=new File(FONT_PATH);
				d1.mkdirs();
				BufferedInputStream is=new BufferedInputStream(mMainView.getApplication().getAssets().open(ASSET_PATH+fileName));
				BufferedOutputStream os=new BufferedOutputStream(new FileOutputStream(FONT_PATH+fileName,false));
				byte[] buf=new byte[4096];
				int len=0;
				while((len=is.read(buf))>0) os.write(buf,0,len);
				is.close();
				os.close();
			}catch(Exception e){
				Log.e(getClass()+".createFontFile",e.getMessage());
			}
		}
	}
	
	public void OpenDwgView(Activity mainView,String fileName,String filesimpName){
		Intent intent = new Intent(mainView.getApplication(), CADViewerDwgActivity.class);
		intent.putExtra("file", fileName);
		intent.putExtra("name", filesimpName);
		// The caller's onActivityResult sees request code 0 for this launch.
		mainView.startActivityForResult (intent, 0);  
	}
	
}
