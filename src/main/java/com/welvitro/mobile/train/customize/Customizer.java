package com.welvitro.mobile.train.customize;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStoreException;

import com.welvitro.mobile.train.Logger;
import com.welvitro.mobile.train.Settings;

/**
 * The pictures the user chose in Customize for the cust.* pages, one ConfigGroup per page kind
 * ("puzzle", "paint", "scratch"). The configuration is kept in one record of the record store
 * "customize", so that it survives a restart.
 */
public class Customizer {
	public static final Customizer instance = new Customizer();

	private static final String STORE_NAME = "customize";

	private ConfigStore config;

	public ConfigStore getConfig() {
		if (config == null) {
			reload();
		}
		return config;
	}

	/**
	 * Makes the stored configuration the one the pages read; the MIDlet calls it at each start and
	 * resume.
	 */
	public void apply() {
		reload();
	}

	/**
	 * Reads the configuration from the record store; an empty one when none is stored.
	 */
	public void reload() {
		config = new ConfigStore();
		try {
			byte[] record = Settings.readRecord(STORE_NAME);
			if (record != null) {
				config.readFrom(new DataInputStream(new ByteArrayInputStream(record)));
			}
		} catch (RecordStoreException e) {
			Logger.instance.error("Customizer: " + e);
		} catch (IOException e) {
			Logger.instance.error("Customizer: " + e);
		}
	}

	/**
	 * Writes the configuration to the record store.
	 */
	public void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			getConfig().writeTo(new DataOutputStream(bytes));
			Settings.writeRecord(STORE_NAME, bytes.toByteArray());
		} catch (RecordStoreException e) {
			Logger.instance.error("Customizer: " + e);
		} catch (IOException e) {
			Logger.instance.error("Customizer: " + e);
		}
	}
}
