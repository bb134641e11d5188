package com.welvitro.mobile.train.customize;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A file chosen for a Customizer group, with its name; the groups are stored through readFrom and
 * writeTo.
 */
public abstract class MediaEntry {
	public String name;
	public TFile file;
	public boolean highlighted = false;

	/**
	 * Reads the name, then the file path, in the order writeTo writes them; both must stay in
	 * step.
	 */
	public void readFrom(DataInputStream dis) throws IOException {
		name = dis.readUTF();
		file = TFile.fromPath(dis.readUTF());
	}

	public void writeTo(DataOutputStream dos) throws IOException {
		dos.writeUTF(this.name);
		dos.writeUTF(this.file.path);
	}

	@Override
	public String toString() {
		return "Skin:" + name + ":" + file.path + ":" + highlighted;
	}
}
