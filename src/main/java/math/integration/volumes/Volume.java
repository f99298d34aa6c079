package math.integration.volumes;

/**
 * This class is used to find volumes of solids.
 * It uses geometrical formulas for solids used in Calculus to obtain volumes
 * of solids. 
 */

public final class Volume
   {
   /**
    * Shared by the cone and frustum formulas, which both scale by one third of pi.
    */
   private static final double PI_DIV_3 = Math.PI/3;

   private Volume()
      {
      }

   /**
    * Get the volume of a frustum.
    * @param height the height of the frustum
    * @param radius1 the smaller radius of the frustum
    * @param radius2 the larger radius of the frustum
    */
    
   public static double getVolumeFrustum (double height, double radius1, double radius2)
      {
      // The formula is symmetric in the two radii, so their order does not matter.
      return PI_DIV_3 * height * ((radius1*radius1) + (radius2*radius2) + (radius1 * radius2));
      }
      
   /**
    * Get the volume of a cone.
    * @param height the height of the cone
    * @param radius the radius of the cone
    */
      
   public static double getVolumeCone (double height, double radius)
      {
      return PI_DIV_3 * height * (radius * radius);
      }
      
   /**
    * Get the volume of a cylinder.
    * @param height the height of the cylinder
    * @param radius the radius of the cylinder's face
    */
      
   public static double getVolumeCylinder (double height, double radius)
      {
      return Math.PI * height * (radius * radius);
      }
      
   /**
    * Get the volume of an empty cylinder (or cylindrical tube).
    * @param height the height of the cylinder
    * @param outerRadius the outer radius of the cylinder's face
    * @param innerRadius the inner radius of the cylinder's face (the hollow space inside).
    */
    
   public static double getVolumeEmptyCylinder (double height, double outerRadius, double innerRadius)
      {
      // The absolute value makes swapped radii give the same volume. For height 1, outer radius 2
      // and inner radius 1, this is pi*(4-1) = 3*pi.
      return Math.PI * height * Math.abs(outerRadius * outerRadius - (innerRadius * innerRadius));
      }
   }
