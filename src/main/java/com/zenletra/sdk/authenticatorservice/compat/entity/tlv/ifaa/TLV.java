package com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa;

import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;
import com.zenletra.sdk.util.ByteArray;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tree node with a 2-byte tag, a 2-byte length, and either a raw value (leaf) or child nodes. The
 * stored length covers the value or the encoded children. It never includes this node's own 4-byte
 * header.
 */
public class TLV {

	/**
	 * unit16 min
	 */
	public static final int UINT16_MIN = 0;

	/**
	 * unit16 max
	 */
	public static final int UNIT16_MAX = 65535;

	/**
	 * Tag
	 */
	int tag;

	/**
	 * Length
	 */
	int length;

	/**
	 * Value
	 */
	byte[] value;

	/**
	 * Children
	 */
	List<TLV> children;

	/**
	 * Constructor with no parameters
	 */
	public TLV() {

	}

	/**
	 * Constructor with tag parameter
	 * 
	 * @param tag tag value
	 */
	public TLV(int tag) {
		setTag(tag);
	}

	/**
	 * Constructor with tag and length as parameters
	 * 
	 * @param tag tag value
	 * @param length length of value
	 */
	public TLV(int tag, int length) {
		// Assigns the fields directly, so the uint16 range checks in setTag and setLength do not
		// run here.
		this.tag = tag;
		this.length = length;
	}

	/**
	 * Get tag
	 * 
	 * @return tag
	 */
	public int getTag() {
		return tag;
	}

	/**
	 * Set tag
	 * 
	 * @param tag tag value
	 */
	public void setTag(int tag) {
		// tag, 2 bytes, unsigned, should be 0x0~0xFFFF
		if (tag < UINT16_MIN || tag > UNIT16_MAX) {
			throw new IllegalArgumentException("Tag should be a unsigned int 16, range " + UINT16_MIN + "~" + UNIT16_MAX);
		}
		this.tag = tag;
	}

	/**
	 * Get length
	 * 
	 * @return length
	 */
	public int getLength() {
		return length;
	}

	/**
	 * Set length
	 * 
	 * @param length length of value
	 */
	public void setLength(int length) {
		// length, 2 bytes, unsigned, should be 0x0~0xFFFF
		if (length < UINT16_MIN || length > UNIT16_MAX) {
			throw new IllegalArgumentException("Length should be a unsigned int 16, range " + UINT16_MIN + "~" + UNIT16_MAX);
		}
		this.length = length;
	}

	/**
	 * Get value
	 * 
	 * @return value
	 */
	public byte[] getValue() {
		return value;
	}

	/**
	 * Set value
	 * 
	 * @param value value to be written
	 */
	public void setValue(byte[] value) {
		// Stores the caller's array itself, so later changes to that array show up in encode.
		this.value = value;
	}

	/**
	 * Set value as a Byte
	 * 
	 * @param b the Byte to be set
	 */
	public void setValue(byte b) {
		this.value = new byte[1];
		this.value[0] = b;
	}

	/**
	 * Set value as uint16
	 * 
	 * @param value the int to set as uint16
	 */
	public void setValueUINT16(int value) {
		this.value = new byte[2];
		ByteArray os = ByteArray.wrap(this.value);
		os.writeUINT16(value);
	}

	/**
	 * Set value as a String
	 * 
	 * @param s String to be set
	 */
	public void setValue(String s) {
		try {
			setValue(s.getBytes("UTF-8"));
		} catch (Exception e) {
			// do nothing
		}
	}

	/**
	 * Get children
	 * 
	 * @return children
	 */
	public List<TLV> getChildren() {
		return children;
	}

	/**
	 * Set children
	 * 
	 * @param children list of TLV children
	 */
	public void setChildren(List<TLV> children) {
		this.children = children;
	}

	/**
	 * Search tag
	 * 
	 * @param tag tag value
	 * @return null if not found, or the TLV found
	 */
	public TLV findByTag(int tag) {
		// Depth-first search that checks this node before its children and returns the first
		// match. A nested node can therefore shadow a later sibling with the same tag.
		TLV result = null;

		if (this.tag != tag) {
			if (children != null) {
				for (TLV tlv : children) {
					result = tlv.findByTag(tag);
					if (result != null) {
						break;
					}
				}
			}
		} else {
			result = this;
		}

		return result;
	}

	/**
	 * Get Value by tag
	 * 
	 * @param tag tag value
	 * @return value
	 */
	public byte[] getValueByTag(int tag) {
		byte[] result = null;
		TLV tlv = this.findByTag(tag);
		if (tlv != null) {
			result = tlv.getValue();
		}
		return result;
	}

	/**
	 * Set value specified by tag
	 * 
	 * @param tag tag value
	 * @param b the value to be set
	 * @return true if finding the tag, or false
	 */
	public boolean setValueByTag(int tag, byte[] b) {
		// recursively
		TLV tlv = findByTag(tag);
		if (tlv != null) {
			tlv.setValue(b);
		}
		return tlv != null;
	}

	/**
	 * Set value specified by tag
	 * 
	 * @param tag tag value
	 * @param s the value to be set
	 * @return true if finding the tag, or false
	 */
	public boolean setValueByTag(int tag, String s) {
		try {
			return setValueByTag(tag, s.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Calculate length
	 * 
	 * @return length
	 */
	public int calcLength() {
		// Recomputes length bottom-up over the whole subtree and returns the encoded size
		// including the header. Example: a leaf with a 3-byte value gets length 3 and returns 7. A
		// parent of two such leaves gets length 14 and returns 18. Throws IllegalArgumentException
		// once any subtree's length exceeds 65535.
		int total = 0;
		if (children == null) {
			// is a leaf
			if (value != null) {
				total += value.length;
			}
			setLength(total);
			total += 4;
		} else {
			// contains children
			for (TLV tlv : children) {
				total += tlv.calcLength();
			}
			setLength(total);
			total += 4;
		}
		return total;
	}

	/**
	 * Encode
	 * 
	 * @return output data
	 */
	public byte[] encode() {
		calcLength();
		// Must follow calcLength so that length is current. The extra 4 bytes hold this node's tag
		// and length.
		byte[] result = new byte[length + 4];
		ByteArray os = new ByteArray(result);
		encode(os);
		return result;
	}

	/**
	 * Encode value
	 * 
	 * @return value of output data
	 */
	public byte[] encodeValue() {
		calcLength();
		// Leaves out this node's own header, but children are still written with theirs.
		byte[] result = new byte[length];
		ByteArray os = new ByteArray(result);
		encodeValue(os);
		return result;
	}

	/**
	 * Encode
	 * 
	 * @param os value to be encoded
	 */
	protected void encode(ByteArray os) {
		// Recomputed at every level so the header matches the current contents even when this is
		// called on its own.
		calcLength();
		os.writeUINT16(tag);
		os.writeUINT16(length);
		if (children != null) {
			for (TLV tlv : children) {
				tlv.encode(os);
			}
		} else if (value != null) {
			os.write(value, value.length);
		}
	}

	/**
	 * Encode value
	 * 
	 * @param os value to be encoded
	 */
	protected void encodeValue(ByteArray os) {
		calcLength();
		if (children != null) {
			for (TLV tlv : children) {
				tlv.encode(os);
			}
		} else if (value != null) {
			os.write(value, value.length);
		}
	}

	/**
	 * Decode to object
	 * 
	 * @param data data to be decoded
	 */
	public void decode(byte[] data) {
		try {
			ByteArray is = new ByteArray(data);
			decode(is);
		} catch (Exception e) {
			e.printStackTrace();
			throw new TLVException(e);
		}
	}

	/**
	 * Decode
	 * 
	 * @param is data to be decoded, in the form of ByteArray
	 */
	public void decode(ByteArray is) {
		try {
			// 2 byte Tag
			tag = is.readUINT16();
			// 2 byte Length
			length = is.readUINT16();
			// Raw bytes are kept for directories too, and the children are then parsed from the
			// same array.
			value = new byte[length];
			for (int i = 0; i < length; i++) {
				value[i] = is.readByte();
			}
			decodeValueIntoChildren();
		} catch (Exception e) {
			e.printStackTrace();
			throw new TLVException(e);
		}
	}

	/**
	 * Decode value into children
	 */
	public void decodeValueIntoChildren() {
		if (isDirectory()) {
			try {
				ByteArray is = new ByteArray(value);
				// Reuses and clears an existing list, so earlier children are dropped. An empty
				// value yields an empty, non-null list.
				if (children == null) {
					children = new ArrayList<TLV>();
				} else {
					children.clear();
				}
				// Each child consumes its own header and value. A child whose length runs past the
				// parent's value makes decode throw TLVException.
				while (!is.end()) {
					TLV entity = new TLV();
					entity.decode(is);
					children.add(entity);
				}
			} catch (Exception e) {
				throw new TLVException(e);
			}
		}
	}

	/**
	 * The self-defined customized tag of dev is defined as 0x8000 = 1000 0000
	 * 0000 0000. Based on this feature, the TLV is able to determine it is
	 * leaf(contains value) or directory(contains children)
	 * 
	 * @return true if the tag denotes a directory
	 */
	public boolean isDirectory() {
		// Tags up to and including 0x8000 are parsed as nested TLVs. Any larger tag is a leaf
		// holding raw bytes.
		return tag <= 0x8000;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// length takes part in equals and hashCode, so two trees with the same contents compare
		// equal only once both have had calcLength or decode run.
		result = prime * result + ((children == null) ? 0 : children.hashCode());
		result = prime * result + length;
		result = prime * result + tag;
		result = prime * result + Arrays.hashCode(value);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		TLV other = (TLV) obj;
		if (children == null) {
			if (other.children != null) {
				return false;
			}
		} else if (!children.equals(other.children)) {
			return false;
		}
		if (length != other.length) {
			return false;
		}
		if (tag != other.tag) {
			return false;
		}
		if (!Arrays.equals(value, other.value)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "TLV [tag=" + tag + ", length=" + length + ", value=" + Arrays.toString(value) + ", children=" + children + "]";
	}
}
