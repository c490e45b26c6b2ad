/*
 * Holds one selectable traveler for a train booking, with display fields, a selection state and a
 * list of DocumentOption entries to choose from. Both classes are Serializable so an item and its
 * options can be written and read together. Some defaults differ from Java's: selectable starts
 * true, passengerType starts 1, and documents starts as an empty list.
 */
package com.dorrolia.social.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainTravelerItem implements Serializable {

  /**
   * Fixed at 1L. Changing it makes previously serialized instances fail to read back with
   * InvalidClassException.
   */
  private static final long serialVersionUID = 1L;

  private String travelerId;
  private String documentId;
  private String name;
  private String nameDisplay;
  private String mobile;
  private String mobileDisplay;
  private String cardTypeName;
  private String cardNoMask;
  private boolean selected;
  /**
   * Defaults to true, unlike DocumentOption.selectable, which defaults to false.
   */
  private boolean selectable = true;
  private String invalidReason;
  /**
   * Defaults to 1 rather than 0.
   */
  private int passengerType = 1;
  private List<DocumentOption> documents = new ArrayList<>();

  public String getTravelerId() {
    return travelerId;
  }

  public void setTravelerId(String travelerId) {
    this.travelerId = travelerId;
  }

  public String getDocumentId() {
    return documentId;
  }

  public void setDocumentId(String documentId) {
    this.documentId = documentId;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getNameDisplay() {
    return nameDisplay;
  }

  public void setNameDisplay(String nameDisplay) {
    this.nameDisplay = nameDisplay;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getMobileDisplay() {
    return mobileDisplay;
  }

  public void setMobileDisplay(String mobileDisplay) {
    this.mobileDisplay = mobileDisplay;
  }

  public String getCardTypeName() {
    return cardTypeName;
  }

  public void setCardTypeName(String cardTypeName) {
    this.cardTypeName = cardTypeName;
  }

  public String getCardNoMask() {
    return cardNoMask;
  }

  public void setCardNoMask(String cardNoMask) {
    this.cardNoMask = cardNoMask;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelectable() {
    return selectable;
  }

  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

  public String getInvalidReason() {
    return invalidReason;
  }

  public void setInvalidReason(String invalidReason) {
    this.invalidReason = invalidReason;
  }

  public int getPassengerType() {
    return passengerType;
  }

  public void setPassengerType(int passengerType) {
    this.passengerType = passengerType;
  }

  /**
   * Reports an empty list when setDocuments(null) was called. Each such call creates a new list
   * that is not stored, so additions to it are lost.
   */
  public List<DocumentOption> getDocuments() {
    return documents == null ? new ArrayList<>() : documents;
  }

  public void setDocuments(List<DocumentOption> documents) {
    this.documents = documents;
  }

  /**
   * Must be Serializable because serializing an item also serializes each option in documents.
   * Otherwise that would throw NotSerializableException.
   */
  public static class DocumentOption implements Serializable {

    private static final long serialVersionUID = 1L;

    private String documentId;
    private String cardTypeName;
    private String cardNoMask;
    /**
     * Defaults to false until setSelectable(true) runs.
     */
    private boolean selectable;
    private boolean isDefault;
    private String invalidReason;

    public String getDocumentId() {
      return documentId;
    }

    public void setDocumentId(String documentId) {
      this.documentId = documentId;
    }

    public String getCardTypeName() {
      return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
      this.cardTypeName = cardTypeName;
    }

    public String getCardNoMask() {
      return cardNoMask;
    }

    public void setCardNoMask(String cardNoMask) {
      this.cardNoMask = cardNoMask;
    }

    public boolean isSelectable() {
      return selectable;
    }

    public void setSelectable(boolean selectable) {
      this.selectable = selectable;
    }

    public boolean isDefault() {
      return isDefault;
    }

    /**
     * With isDefault and setDefault, tools that derive property names from accessors see this as a
     * property named default.
     */
    public void setDefault(boolean aDefault) {
      isDefault = aDefault;
    }

    public String getInvalidReason() {
      return invalidReason;
    }

    public void setInvalidReason(String invalidReason) {
      this.invalidReason = invalidReason;
    }
  }
}
