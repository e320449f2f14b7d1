/*
 * Looks up the position-member rows of one person and picks one row to describe that person
 * relative to the administrative organization identified by orgLongNum. Both public methods build
 * the same query and use the same selection order. They first take a primary row whose
 * organization long number contains orgLongNum; failing that, they scan again for a row whose long
 * number equals orgLongNum exactly, and then for the last row whose long number merely contains
 * it. getDepartment formats the chosen organization's display name, while getPosition appends the
 * chosen row's position object.
 */
package com.dornemex.portal.plt.adr.common.util;

import com.dornemex.bos.Context;
import com.dornemex.eas.basedata.org.IPositionMember;
import com.dornemex.eas.basedata.org.PositionMemberCollection;
import com.dornemex.eas.basedata.org.PositionMemberFactory;
import com.dornemex.util.StringUtils;

public class ContactsUtil {
	/**
	 * 获取部门
	 * @param context
	 * @param orgLongNum 当前行政组织长编码
	 * @param contactsId personId
	 * @param fullPath true:详细路径；false:默认；
	 * @return 部门名称
	 */
	public static String getDepartment(Context context, String orgLongNum, String contactsId, boolean fullPath) {
		// The empty-id result "" is distinct from the 无 returned at the end, so callers can tell
		// "no person given" from "nothing found".
		if (contactsId == null || contactsId.toString().equals("")) {
			return "";
		}
		
		StringBuilder strBuilder=new StringBuilder();	
		String id = contactsId;
		StringBuffer sb = new StringBuffer();
		sb.append("select position.* ,position.adminOrgUnit.displayName ,position.adminOrgUnit.longNumber ,*");
		// Single quotes in the id are doubled so the id stays inside the quoted literal, e.g. a'b
		// is sent as 'a''b'.
		sb.append(" where person.id = '"+ id.replace("'", "''") +"'");
		
		try {
			IPositionMember ipm = PositionMemberFactory.getLocalInstance(context);
			PositionMemberCollection pmColl = ipm.getPositionMemberCollection(sb.toString());
			
			//1. 获取主任职行政组织对应的岗位
			int primaryPositionIndex=0;
			boolean isPrimaryPosition=false;
			// Takes the first row whose organization long number contains orgLongNum anywhere
			// (indexOf, so AB matches both AB and XABY) and that is primary; an empty orgLongNum
			// matches no row here or in the later scan, and a null one makes indexOf throw once a
			// row with an organization is reached, which the catch turns into 无.
			for(int i=0,size=pmColl.size();i<size;i++){
				if(	null!=pmColl.get(i)
					&&null!=pmColl.get(i).getPosition()
					&&null!=pmColl.get(i).getPosition().getAdminOrgUnit()
					&&!"".equals(orgLongNum)
					&&pmColl.get(i).getPosition().getAdminOrgUnit().getLongNumber().indexOf(orgLongNum)!=-1
					&&pmColl.get(i).isIsPrimary()
				){
					isPrimaryPosition=true;
					primaryPositionIndex=i;
					break;
				}			
			}
			
			if(isPrimaryPosition){
				if(null!=pmColl
						&& pmColl.size()>0
						&& null!=pmColl.get(primaryPositionIndex)
						&& null!=pmColl.get(primaryPositionIndex).getPosition()
						&& null!=pmColl.get(primaryPositionIndex).getPosition().getAdminOrgUnit()
				){
					String displayName=pmColl.get(primaryPositionIndex).getPosition().getAdminOrgUnit().getDisplayName();
					if(displayName!=null&&!"".equals(displayName)){
						if(fullPath){
							displayName=displayName.replace("_", "/");
							strBuilder.append(displayName);								
						}else{
						//2 截取最后一个
							String[] spDisplayName=StringUtils.split(displayName, "_");
							// Keeps only the final element of the split, the innermost unit name
							// when the display name lists units joined by _.
							strBuilder.append(spDisplayName[spDisplayName.length-1]);
						}										
					}
								
				}
			}else
			{
				// Fallback pass; each index defaults to 0 and is only meaningful while its
				// matching flag is set, except the non-primary sub-org index, which stays -1 until
				// such a row is seen.
				int isCurOrgAndIsPrimaryIndex=0,isCurOrgAndNoPrimaryIndex=0,notCurOrgAndIsPrimaryIndex=0,notCurOrgAndNoPrimaryIndex=-1;
				boolean isCurOrgAndIsPrimaryBoolean=false,notCurOrgAndIsPrimaryBoolean=false;
				boolean isCurentOrg=false;				
				//2. 当前行政组织存在岗位且为主岗
					
				for(int i=0,size=pmColl.size();i<size;i++){
					if(	null!=pmColl.get(i)
							&&null!=pmColl.get(i).getPosition()
							&&null!=pmColl.get(i).getPosition().getAdminOrgUnit()
							&&!"".equals(orgLongNum)
							&&pmColl.get(i).getPosition().getAdminOrgUnit().getLongNumber().indexOf(orgLongNum)!=-1
					  ){
						if(orgLongNum.equals(pmColl.get(i).getPosition().getAdminOrgUnit().getLongNumber())){
							isCurentOrg=true;
							isCurOrgAndIsPrimaryBoolean=pmColl.get(i).isIsPrimary();
							if(isCurOrgAndIsPrimaryBoolean){
								isCurOrgAndIsPrimaryIndex=i;
								break;
							}
							isCurOrgAndIsPrimaryBoolean=false;
							isCurOrgAndNoPrimaryIndex=i;
							break;
						}else
						  {
							// Because the exact-match branch always breaks, isCurentOrg ends true
							// only if an exact row was found; this reset covers sub-organization
							// rows seen before that.
							isCurentOrg=false;
							notCurOrgAndIsPrimaryBoolean=pmColl.get(i).isIsPrimary();
							if(notCurOrgAndIsPrimaryBoolean){
								notCurOrgAndIsPrimaryIndex=i;
							}else{
								notCurOrgAndIsPrimaryBoolean=false;
								notCurOrgAndNoPrimaryIndex=i;
							}								
						}
					}
				}
				
				// Uses the exact-match row, primary or not; both index variables were set only
				// together with the flags tested here.
				if(isCurentOrg&&isCurOrgAndIsPrimaryBoolean){
					if(null!=pmColl
							&& pmColl.size()>0
							&& null!=pmColl.get(isCurOrgAndIsPrimaryIndex)
					){
						String displayName=pmColl.get(isCurOrgAndIsPrimaryIndex).getPosition().getAdminOrgUnit().getDisplayName();
						if(displayName!=null&&!"".equals(displayName)){
							if(fullPath){
								displayName=displayName.replace("_", "/");
								strBuilder.append(displayName);								
							}else{
							//2 截取最后一个
								String[] spDisplayName=StringUtils.split(displayName, "_");
								strBuilder.append(spDisplayName[spDisplayName.length-1]);
							}													
						}
									
					}
				}else 
					if(isCurentOrg&&!notCurOrgAndIsPrimaryBoolean
				){
					if(null!=pmColl
							&& pmColl.size()>0
							&& null!=pmColl.get(isCurOrgAndNoPrimaryIndex)
					){
						String displayName=pmColl.get(isCurOrgAndNoPrimaryIndex).getPosition().getAdminOrgUnit().getDisplayName();
						if(displayName!=null&&!"".equals(displayName)){
							if(fullPath){
								displayName=displayName.replace("_", "/");
								strBuilder.append(displayName);								
							}else{
							//2 截取最后一个
							String[] spDisplayName=StringUtils.split(displayName, "_");
							strBuilder.append(spDisplayName[spDisplayName.length-1]);
							}													
						}
									
					}
				}
				
				// The sub-organization fallback also requires isCurentOrg to be false, so an
				// exact-match row whose display name is empty yields 无 rather than falling back to
				// a sub-organization row.
				if("".equals(strBuilder.toString())){
					if(!isCurentOrg&&notCurOrgAndIsPrimaryBoolean){
						if(null!=pmColl
								&& pmColl.size()>0
								&& null!=pmColl.get(notCurOrgAndIsPrimaryIndex)
						){
							String displayName=pmColl.get(notCurOrgAndIsPrimaryIndex).getPosition().getAdminOrgUnit().getDisplayName();
							if(displayName!=null&&!"".equals(displayName)){
								if(fullPath){
									displayName=displayName.replace("_", "/");
									strBuilder.append(displayName);								
								}else{
								//2 截取最后一个
									String[] spDisplayName=StringUtils.split(displayName, "_");
									strBuilder.append(spDisplayName[spDisplayName.length-1]);
								}													
							}
										
						}
					}else
					if(	!isCurentOrg
						&&!notCurOrgAndIsPrimaryBoolean
					){
						if(null!=pmColl
								&& pmColl.size()>0
								&& notCurOrgAndNoPrimaryIndex!=-1
								&& null!=pmColl.get(notCurOrgAndNoPrimaryIndex)
						){
							String displayName=pmColl.get(notCurOrgAndNoPrimaryIndex).getPosition().getAdminOrgUnit().getDisplayName();
							if(displayName!=null&&!"".equals(displayName)){
								if(fullPath){
									displayName=displayName.replace("_", "/");
									strBuilder.append(displayName);								
								}else{
								//2 截取最后一个
									String[] spDisplayName=StringUtils.split(displayName, "_");
									strBuilder.append(spDisplayName[spDisplayName.length-1]);
								}													
							}
										
						}
					}
				}				
				
			}
		} catch (Exception e) {
			// Any failure, including the query or a null long number, is only printed; whatever
			// text was appended before it is kept, and if none was appended the method returns 无.
			e.printStackTrace();
		}		
		
		// An empty builder means no row qualified or its display name was empty, both reported as
		// 无.
		if(strBuilder.length()>0){
            return strBuilder.toString();
        }else{
            return "无";
        }
	}
	/**
	 * 获取职位
	 * @param context
	 * @param orgLongNum 当前行政组织长编码
	 * @param contactsId personId
	 * @return 职位名称
	 */
	public static String getPosition(Context context, String orgLongNum, String contactsId) {
		if (contactsId == null || contactsId.toString().equals("")) {
			return "";
		}
		
		StringBuilder strBuilder=new StringBuilder();	
		String id = contactsId;
		StringBuffer sb = new StringBuffer();
		sb.append("select position.* ,position.adminOrgUnit.displayName ,position.adminOrgUnit.longNumber ,*");
		sb.append(" where person.id = '"+ id.replace("'", "''") +"'");
		
		try {
			IPositionMember ipm = PositionMemberFactory.getLocalInstance(context);
			PositionMemberCollection pmColl = ipm.getPositionMemberCollection(sb.toString());
			
			//1. 获取主任职行政组织对应的岗位
			int primaryPositionIndex=0;
			boolean isPrimaryPosition=false;
			for(int i=0,size=pmColl.size();i<size;i++){
				if(	null!=pmColl.get(i)
					&&null!=pmColl.get(i).getPosition()
					&&null!=pmColl.get(i).getPosition().getAdminOrgUnit()
					&&!"".equals(orgLongNum)
					&&pmColl.get(i).getPosition().getAdminOrgUnit().getLongNumber().indexOf(orgLongNum)!=-1
					&&pmColl.get(i).isIsPrimary()
				){
					isPrimaryPosition=true;
					primaryPositionIndex=i;
					break;
				}			
			}
			
			if(isPrimaryPosition){
				if(null!=pmColl
						&& pmColl.size()>0
						&& null!=pmColl.get(primaryPositionIndex)
					
				){
					// StringBuilder.append(Object) writes String.valueOf of the position, so the
					// returned text is whatever that object's toString produces.
					strBuilder.append(pmColl.get(primaryPositionIndex).getPosition());
					
				}
			}else
			{
				int isCurOrgAndIsPrimaryIndex=0,isCurOrgAndNoPrimaryIndex=0,notCurOrgAndIsPrimaryIndex=0,notCurOrgAndNoPrimaryIndex=-1;
				boolean isCurOrgAndIsPrimaryBoolean=false,notCurOrgAndIsPrimaryBoolean=false;
				boolean isCurentOrg=false;				
				//2. 当前行政组织存在岗位且为主岗
					
				for(int i=0,size=pmColl.size();i<size;i++){
					if(	null!=pmColl.get(i)
							&&null!=pmColl.get(i).getPosition()
							&&null!=pmColl.get(i).getPosition().getAdminOrgUnit()
							&&!"".equals(orgLongNum)
							&&pmColl.get(i).getPosition().getAdminOrgUnit().getLongNumber().indexOf(orgLongNum)!=-1
					  ){
						// As in getDepartment, an exact long-number match ends the scan, while
						// contained matches keep overwriting so the last one before it is used.
						if(orgLongNum.equals(pmColl.get(i).getPosition().getAdminOrgUnit().getLongNumber())){
							isCurentOrg=true;
							isCurOrgAndIsPrimaryBoolean=pmColl.get(i).isIsPrimary();
							if(isCurOrgAndIsPrimaryBoolean){
								isCurOrgAndIsPrimaryIndex=i;
								break;
							}
							isCurOrgAndIsPrimaryBoolean=false;
							isCurOrgAndNoPrimaryIndex=i;
							break;
						}else
						  {
							isCurentOrg=false;
							notCurOrgAndIsPrimaryBoolean=pmColl.get(i).isIsPrimary();
							if(notCurOrgAndIsPrimaryBoolean){
								notCurOrgAndIsPrimaryIndex=i;
							}else{
								notCurOrgAndIsPrimaryBoolean=false;
								notCurOrgAndNoPrimaryIndex=i;
							}								
						}
					}
				}
				
				if(isCurentOrg&&isCurOrgAndIsPrimaryBoolean){
					if(null!=pmColl
							&& pmColl.size()>0
							&& null!=pmColl.get(isCurOrgAndIsPrimaryIndex)
					){
						strBuilder.append(pmColl.get(isCurOrgAndIsPrimaryIndex).getPosition());
					}
				}else 
					if(isCurentOrg&&!notCurOrgAndIsPrimaryBoolean
				){
					if(null!=pmColl
							&& pmColl.size()>0
							&& null!=pmColl.get(isCurOrgAndNoPrimaryIndex)
					){
						strBuilder.append(pmColl.get(isCurOrgAndNoPrimaryIndex).getPosition());
					}
				}
				
				// Falls back to the last sub-organization row only when no exact-match row was
				// found and nothing was appended.
				if("".equals(strBuilder.toString())){
					if(!isCurentOrg&&notCurOrgAndIsPrimaryBoolean){
						if(null!=pmColl
								&& pmColl.size()>0
								&& null!=pmColl.get(notCurOrgAndIsPrimaryIndex)
						){
							strBuilder.append(pmColl.get(notCurOrgAndIsPrimaryIndex).getPosition());
						}
					}else
					if(	!isCurentOrg
						&&!notCurOrgAndIsPrimaryBoolean
					){
						if(null!=pmColl
								&& pmColl.size()>0
								&& notCurOrgAndNoPrimaryIndex!=-1
								&& null!=pmColl.get(notCurOrgAndNoPrimaryIndex)
						){
							strBuilder.append(pmColl.get(notCurOrgAndNoPrimaryIndex).getPosition());
						}
					}
				}				
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		if(strBuilder.length()>0){
            return strBuilder.toString();
        }else{
            return "无";
        }
	}
}
