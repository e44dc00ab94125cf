/*
 * Holds five plain strings named after network and machine attributes, with getters, setters and a
 * toString that prints all five unmasked, starting with the label Track.
 */
package com.talrinor.customer.common.model.customer;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class structure;
 * adding, removing or retyping a field changes it and stops older streams from deserializing.
 */
public class TrackInfo implements Serializable {
	private String ipAddr;
	private String macAddr;
	private String localNetwork;
	private String localDisk;
	private String localNic;
	
	public String getIpAddr() {
		return ipAddr;
	}
	
	public void setIpAddr(String ipAddr) {
		this.ipAddr = ipAddr;
	}
	
	public String getMacAddr() {
		return macAddr;
	}
	
	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public String getLocalNetwork() {
		return localNetwork;
	}

	public void setLocalNetwork(String localNetwork) {
		this.localNetwork = localNetwork;
	}

	public String getLocalDisk() {
		return localDisk;
	}

	public void setLocalDisk(String localDisk) {
		this.localDisk = localDisk;
	}

	public String getLocalNic() {
		return localNic;
	}

	public void setLocalNic(String localNic) {
		this.localNic = localNic;
	}

	@Override
	public String toString() {
		return "Track [ipAddr=" + ipAddr + ", macAddr=" + macAddr
				+ ", localNetwork=" + localNetwork + ", localDisk=" + localDisk
				+ ", localNic=" + localNic + "]";
	}

	
}
