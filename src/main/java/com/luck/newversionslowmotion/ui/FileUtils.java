package com.luck.newversionslowmotion.ui;

import android.content.Context;
import android.os.Environment;

import com.luck.newversionslowmotion.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

	/**
	 * Builds a path in the R.string.folder_name folder of external storage, named "slow-<n>" plus
	 * the original file name. The folder is created if missing.
	 */
	public static String getTargetFileName(Context context, String originalPath) {
		File original = new File(originalPath);
		original = original.getAbsoluteFile();
		String name = original.getName();

		File applicationDir = new File(Environment
				.getExternalStorageDirectory().getAbsoluteFile()
				+"/"
				+ context.getResources().getString(R.string.folder_name));
		applicationDir = applicationDir.getAbsoluteFile();

		if (!applicationDir.isDirectory()) {
			applicationDir.mkdirs();
		}

		// null when the folder could not be made or read; nothing is listed then
		String [] files = applicationDir.list(new SimilarNameFilter(name));

		List<String> sameNameFiles = Arrays.asList(files == null ? new String[0] : files);
		
		// first "slow-<n><name>" not yet present in the folder
		int nextNumber = 0;
		// Example: "clip.mp4" first gives "slow-0clip.mp4". The counter rises while the candidate
		// is in the listed names.
		String candidate = "slow-" + String.format("%d", nextNumber++) + name;
		
		while (sameNameFiles.contains(candidate)) {
			candidate = "slow-" + String.format("%d", nextNumber++) + name;
		}
		
		return new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile()
				+ "/"
				+ context.getResources().getString(R.string.folder_name), candidate)
				.getPath();

	}

	static class SimilarNameFilter implements FilenameFilter {

		private final String fileName;

		SimilarNameFilter(String inFile) {
			this.fileName = inFile;
		}

		@Override
		public boolean accept(File directory, String file) {
			// Example: for "clip.mp4", names ending with "clip.mp4", such as "slow-0clip.mp4", are
			// accepted.
			return (file != null) && file.endsWith(fileName);
		}

	}
	
}
