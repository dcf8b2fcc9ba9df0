/*
 * Packs files into zip archives and unpacks archives onto disk. To zip a folder,
 * listFilesRecursive first collects everything beneath it, and zipFiles then stores only the
 * files, each named by its path relative to that folder; zipSingleFile stores one file under its
 * bare name. The two extract methods differ only in their target, a folder named after the archive
 * or the archive's own folder, and both skip entries that would resolve outside it. I/O errors are
 * printed and swallowed, so callers get no failure signal.
 */
package com.dalvivex.extranote;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@SuppressWarnings({ "unchecked", "rawtypes" })

/**
 * Zip and unzip helpers.
 */
public final class ZipUtil {
	
	// The file must lie inside folder after canonical resolution: folder /a/notes and file
	// /a/notes/x/y.txt give the entry name x/y.txt.
	private static void addFileToZip(File folder, File file, ZipOutputStream out)
      throws IOException {
        
        int read ;
        byte[] bufferArray = new byte[1024];

        FileInputStream in = new FileInputStream(file);
        String sourceFilePath = file.getCanonicalPath();
        String folderPath = folder.getCanonicalPath();
        // Entry name is the file path relative to the zipped folder
        String relativePath = sourceFilePath.substring(folderPath.length() + 1, sourceFilePath.length());
        ZipEntry entry = new ZipEntry(relativePath);
        out.putNextEntry(entry);

        // read returns -1 only at end of file, so the loop copies 1024-byte chunks until then.
        while ((read = in.read(bufferArray)) >= 0) {
            out.write(bufferArray, 0, read);
        }

        out.closeEntry();
        in.close();
    }
	
	private static boolean isWithinFolder(File folder, File target) throws IOException {
		String folderPath = folder.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The separator is appended so a sibling such as /a/notes2 does not pass as inside
		// /a/notes; canonical paths also resolve .. parts, so an entry named ../x lands outside
		// and is rejected.
		String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
		return targetPath.equals(folderPath) || targetPath.startsWith(prefix);
	}
	
	public static void listFilesRecursive(File root, List addFilesHere) {
		try {
            // listFiles returns null for a non-directory or unreadable folder; the resulting
            // exception is caught and printed, leaving what was already added in the list.
            File[] files = root.listFiles();
            for (File file : files) {
                // Each folder is added before its contents, so the list is depth-first with
                // parents first.
                addFilesHere.add(file);     
                if (file.isDirectory()) {                                     
                	listFilesRecursive(file, addFilesHere);
                }
            }
		} catch (Exception e) {
            e.printStackTrace();
        } 
	}
  	
	public static void extractZipIntoFolder(String file) {
		 // The target folder is the path cut at its last .zip, so /sd/notes.zip unpacks into
		 // /sd/notes; a path without .zip makes substring throw, which is not an IOException and
		 // is not caught here.
		 String outputDir = file.substring(0, file.lastIndexOf(".zip"));
  	     try {	
  	    	// Extract the zip entries onto the file system
  	    	ZipFile zipFile = new ZipFile(file);
  	    	Enumeration<?> entries = zipFile.entries();
        	while( entries.hasMoreElements()) {
        		ZipEntry entry = (ZipEntry) entries.nextElement();
        		File entryDestination = new File(outputDir + "/" + entry.getName());
        		// Entries that would resolve outside the target folder are skipped silently.
        		if (!isWithinFolder(new File(outputDir + "/"), entryDestination)) continue;
        		// Directory
        		if (entry.getName().endsWith("/")) {
        			entryDestination.mkdirs();
        		}
        		else {   
        			File parent = entryDestination.getParentFile();
        			// Parent folders are made first because an archive need not list folder
        			// entries before their files.
        			if (parent!=null) parent.mkdirs();
        			InputStream in = zipFile.getInputStream(entry);
        			FileOutputStream out = new FileOutputStream(entryDestination); 
        			byte[] buffer = new byte[1024];
        			int len;
        			while ((len = in.read(buffer)) >= 0)
        				out.write(buffer, 0, len);
        			in.close();
        			out.close();
        		}
  	    	}
        	zipFile.close();
  	     }
  	     catch(IOException ioe) {
  	    	ioe.printStackTrace();
  	     }
  	}
	
	// Writes outZip/<folder name>.zip, so outZip /sd/backup and folder /sd/notes give
	// /sd/backup/notes.zip. fileList should come from listFilesRecursive on the same folder so
	// every path lies under it; folders in the list are skipped, so empty folders are not stored.
	public static void zipFiles(String outZip, File folderToZip, List fileList)  { 
		try {   
			//create ZipOutputStream object 
			FileOutputStream fos = new FileOutputStream(outZip+"/"+folderToZip.getName()+".zip");
			ZipOutputStream out = new ZipOutputStream(fos);
			
			//add the files to the ZipOutputStream 
			Iterator fIter = fileList.iterator();
			while (fIter.hasNext()) {
				File thisFile = (File) fIter.next();
				if (thisFile.isDirectory() == false) addFileToZip(folderToZip,thisFile,out);
			}
			// Closing the zip stream writes the archive's central directory; fos is closed after
			// it.
			out.close();
			fos.close();

		} catch(FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch(IOException ioe) {
			ioe.printStackTrace();
		} 
	} 
	
	
	public static void zipSingleFile(String inFile, String outZip) {
       try {
           //create a new FileOutputStream with a destination zipfile
           FileOutputStream fos = new FileOutputStream(outZip);
           
           //create a new ZipOutputStream
           ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos));
           
           int BUFFER = 2048;
           byte buffer[] = new byte[BUFFER];
           
           //add a new Zip Entry to the ZipOutputStream
           FileInputStream fis = new FileInputStream(inFile);
               BufferedInputStream origin = new BufferedInputStream(fis,BUFFER);
               // entry name is the file name without its path
               String shortName = inFile.substring(inFile.lastIndexOf("/")+1);
               // The entry takes the text after the last slash, so /sd/a/note.txt becomes
               // note.txt; a path with no slash keeps its full name.
               ZipEntry entry = new ZipEntry(shortName);
               zos.putNextEntry(entry);
           
               //read data from the input file & write to the zip output stream
               int count;
               while ((count = origin.read(buffer, 0, BUFFER))!=-1) {
                   zos.write(buffer, 0, count);
               } 
           
               //close the input stream
               origin.close();
               
           //close the zip output stream
           zos.close();
       } catch (Exception e) {
           e.printStackTrace();
       }
   }
	
	/**
	* Extracts a zip file into the folder that contains it.
	*/
	public static void extractZipBesideFile(String zipPath) {
		try {
			// The destination is everything before the last slash, so /sd/backup/n.zip unpacks
			// into /sd/backup.
			String destination = zipPath.substring(0, zipPath.lastIndexOf("/"));
			ZipFile zipFile = new ZipFile(zipPath);     
	        Enumeration<?> e = zipFile.entries();
	        while(e.hasMoreElements()) {
	                ZipEntry entry = (ZipEntry) e.nextElement();
			       File entryFile = new File(destination, entry.getName());
			       if (!isWithinFolder(new File(destination + "/"), entryFile)) continue;
			       // A folder entry only makes its folder; a file's missing folders are made first
			       if (entry.isDirectory()) { entryFile.mkdirs(); continue; }
			       // The entry file is built under destination, so it has a parent folder to
			       // create.
			       entryFile.getParentFile().mkdirs();
			       BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
			      
			       int count;
			      
			       // establish buffer for writing file
			       byte data[] = new byte[2048];
			      
			       // write the current file to disk
			       FileOutputStream fos = new FileOutputStream(entryFile);
			       BufferedOutputStream dest = new BufferedOutputStream(fos,data.length);
			      
			       // read and write until last byte is encountered
			       while ((count = is.read(data, 0, data.length)) != -1) {
			           dest.write(data, 0, count);
			       }
			       // flush pushes the last buffered chunk before closing; closing dest also closes
			       // fos.
			       dest.flush();
			       dest.close();
			       fos.close();
			       is.close();
	        }
	        zipFile.close();
		} catch(IOException e) {
	        e.printStackTrace();
	     }
	}
	
}
