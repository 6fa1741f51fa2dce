package com.telrelix.gamecenter.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.telrelix.gamecenter.server.GameCenterServer.DATA;
import static com.telrelix.gamecenter.server.GameCenterServer.route;

/**
 * Part of the game-centre server stand-in (see GameCenterServer). The New Year activity's resource
 * pack newyear.zip, zipped on each request from the files under data/files/1151/newyear
 * (new_year_activity.xml and its pictures) so that it unzips into a newyear/ directory.
 */
final class NewYearRoutes {
	static void register() {
		route("/1151/newyear.zip", request -> {
			File[] files = new File(DATA, "files/1151/newyear").listFiles();
			Arrays.sort(files);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				for (File file : files) {
					zip.putNextEntry(new ZipEntry("newyear/" + file.getName()));
					zip.write(Files.readAllBytes(file.toPath()));
					zip.closeEntry();
				}
			}
			return bytes.toByteArray();
		});
	}
}
